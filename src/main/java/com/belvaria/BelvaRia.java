/*
 * Runs the mod's common setup in a fixed order: it reads the config, registers components, items
 * and attachments, registers the codecs for the two play payloads, and hooks up the lore service.
 * It then logs who may write shared tales. The id helper builds identifiers in the mod's namespace
 * for use across the mod.
 */
package com.belvaria;

import com.belvaria.config.TalesConfig;
import com.belvaria.lore.LoreService;
import com.belvaria.lore.ModAttachments;
import com.belvaria.net.ModPayloads;
import com.belvaria.registry.ModComponents;
import com.belvaria.registry.ModItems;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BelvaRia implements ModInitializer {

    public static final String MOD_ID = "belvaria";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        // Load the config before anything else.
        TalesConfig.get();

        ModComponents.init();
        ModItems.init();
        ModAttachments.init();

        // SaveTale goes client to server, SaveRejected server to client.
        PayloadTypeRegistry.serverboundPlay().register(ModPayloads.SaveTale.TYPE, ModPayloads.SaveTale.CODEC);
        PayloadTypeRegistry.clientboundPlay().register(ModPayloads.SaveRejected.TYPE, ModPayloads.SaveRejected.CODEC);

        LoreService.register();

        LOGGER.info("Tales & Tails ready — shared Tales may be written by: {}", TalesConfig.get().permission());
    }

    /**
     * Builds an identifier in the belvaria namespace, for example belvaria:lore_card from
     * "lore_card", so the path must follow identifier path rules.
     */
    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }
}
