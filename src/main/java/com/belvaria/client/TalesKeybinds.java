/*
 * Registers two key mappings and polls them at the end of every client tick. Write tale defaults
 * to K, and open memorial starts unbound. Each queued memorial press opens the memorial screen.
 * Each write press looks for an eligible entity within WRITE_RANGE and, if it has a custom name,
 * opens the lore editor with its current tale, the scope for a new tale and the configured maximum
 * length. Failures show as an overlay message.
 */
package com.belvaria.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.belvaria.BelvaRia;
import com.belvaria.client.lore.ClientLore;
import com.belvaria.client.lore.LoreScope;
import com.belvaria.client.lore.LoreTargeting;
import com.belvaria.client.screen.LoreEditorScreen;
import com.belvaria.client.screen.MemorialScreen;
import com.belvaria.config.TalesConfig;
import com.belvaria.lore.LoreService;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;

import org.lwjgl.glfw.GLFW;

public final class TalesKeybinds {

    private static final KeyMapping.Category CATEGORY =
            KeyMapping.Category.register(BelvaRia.id("main"));
    /** How far away a tale can be written onto an entity. */
    private static final double WRITE_RANGE = 6.0;

    /**
     * Both stay null until register runs, so tick and the accessors depend on register having been
     * called first.
     */
    private static KeyMapping writeTale;
    private static KeyMapping openMemorial;

    private TalesKeybinds() {
    }

    public static void register() {
        writeTale = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.belvaria.write_tale", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_K, CATEGORY));
        openMemorial = KeyMappingHelper.registerKeyMapping(new KeyMapping(
                "key.belvaria.memorial", InputConstants.Type.KEYSYM, InputConstants.UNKNOWN.getValue(), CATEGORY));

        ClientTickEvents.END_CLIENT_TICK.register(TalesKeybinds::tick);
    }

    public static KeyMapping writeTale() {
        return writeTale;
    }

    public static KeyMapping openMemorial() {
        return openMemorial;
    }

    private static void tick(Minecraft client) {
        // The consumeClick loops drain every press queued since the last tick, so two quick
        // presses open the screen twice.
        while (openMemorial.consumeClick()) {
            client.setScreenAndShow(new MemorialScreen(null));
        }
        while (writeTale.consumeClick()) {
            openEditorForTarget(client);
        }
    }

    private static void openEditorForTarget(Minecraft client) {
        // With no player or level there is no world to search, so the press is ignored silently.
        if (client.player == null || client.level == null) {
            return;
        }
        Entity target = LoreTargeting.find(client, WRITE_RANGE, LoreService::isEligible);
        if (target == null) {
            say(client, Component.translatable("message.belvaria.no_target"));
            return;
        }
        // Tales only go on named entities; an eligible but unnamed target gets a hint instead of
        // the editor.
        if (!target.hasCustomName()) {
            say(client, Component.translatable("message.belvaria.needs_name"));
            return;
        }
        client.setScreenAndShow(new LoreEditorScreen(
                target,
                ClientLore.currentTale(target),
                LoreScope.forNewTale(),
                TalesConfig.get().maxTaleLength));
    }

    private static void say(Minecraft client, Component message) {
        // The false argument shows the message as plain overlay text rather than animated.
        client.gui.hud.setOverlayMessage(message, false);
    }
}
