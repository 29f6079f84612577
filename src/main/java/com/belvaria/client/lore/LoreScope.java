package com.belvaria.client.lore;

import com.belvaria.net.ModPayloads;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;

/**
 * Where a newly written tale is being saved, decided by whether the server
 * accepts shared saves.
 */
public enum LoreScope {
    SHARED("shared", ChatFormatting.AQUA),
    PRIVATE("private", ChatFormatting.GRAY);

    private final String key;
    private final ChatFormatting colour;

    LoreScope(String key, ChatFormatting colour) {
        this.key = key;
        this.colour = colour;
    }

    public Component label() {
        return Component.translatable("scope.belvaria." + this.key).withStyle(this.colour);
    }

    public static boolean serverSupportsSharing() {
        // True only when the connected server accepts the SaveTale payload, so sharing depends on
        // the server, not on a client setting.
        return ClientPlayNetworking.canSend(ModPayloads.SaveTale.TYPE);
    }

    /** Where a newly written tale would be saved right now. */
    public static LoreScope forNewTale() {
        // Checked on every call, so the answer follows the current connection.
        return serverSupportsSharing() ? SHARED : PRIVATE;
    }
}
