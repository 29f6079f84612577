/*
 * Sets up the client side of the mod. It registers the keybindings and the death watcher, and a
 * receiver that passes rejected saves to the lore writer. A use-item hook opens an epitaph screen
 * for held epitaphs that carry lore. The client lore store is loaded on each join and dropped on
 * each disconnect, and the lore card HUD element is placed in the HUD order before chat.
 */
package com.belvaria.client;

import com.belvaria.BelvaRia;
import com.belvaria.client.hud.LoreCardHud;
import com.belvaria.client.lore.DeathWatcher;
import com.belvaria.client.lore.LoreWriter;
import com.belvaria.client.screen.EpitaphScreen;
import com.belvaria.client.store.LoreStore;
import com.belvaria.lore.LoreData;
import com.belvaria.net.ModPayloads;
import com.belvaria.registry.ModComponents;
import com.belvaria.registry.ModItems;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.client.Minecraft;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;

public class BelvaRiaClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        TalesKeybinds.register();
        DeathWatcher.register();

        // The rejection is queued onto the client through execute, and only the entity id from the
        // payload reaches the lore writer.
        ClientPlayNetworking.registerGlobalReceiver(ModPayloads.SaveRejected.TYPE, (payload, context) ->
                context.client().execute(() -> LoreWriter.onRejected(context.client(), payload.entityId())));

        // Using a held epitaph that carries lore opens it on the client.
        UseItemCallback.EVENT.register((player, level, hand) -> {
            ItemStack held = player.getItemInHand(hand);
            // Only client-side use of an epitaph is handled here; server-side use and every other
            // item pass on to other handlers and normal item use.
            if (!level.isClientSide() || !held.is(ModItems.EPITAPH)) {
                return InteractionResult.PASS;
            }
            LoreData lore = held.get(ModComponents.LORE);
            // An epitaph without the lore component is left to normal item use.
            if (lore == null) {
                return InteractionResult.PASS;
            }
            Minecraft.getInstance().setScreenAndShow(new EpitaphScreen(null, lore));
            // SUCCESS stops further handling of this use once the screen is open.
            return InteractionResult.SUCCESS;
        });

        // Load the client lore store on join and drop it on disconnect.
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> LoreStore.load(client));
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> LoreStore.unload());

        // The card is drawn just before the vanilla chat layer, under the identifier
        // belvaria:lore_card.
        HudElementRegistry.attachElementBefore(VanillaHudElements.CHAT, BelvaRia.id("lore_card"), new LoreCardHud());
    }
}
