package com.belvaria.client.lore;

import com.belvaria.client.store.LoreStore;
import com.belvaria.config.TalesConfig;
import com.belvaria.lore.LoreData;
import com.belvaria.lore.LoreService;
import com.belvaria.lore.OriginCapture;
import com.belvaria.net.ModPayloads;

import java.util.Optional;
import java.util.UUID;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;

/**
 * Saves a tale wherever {@link LoreScope#forNewTale()} points, and handles the server
 * rejecting a shared save.
 */
public final class LoreWriter {
    /** The entity and text of a save still waiting on the server's answer. */
    private static UUID pendingEntity;
    /**
     * Only one save can be pending. A second shared save before the answer replaces the first
     * one's entity and text.
     */
    private static String pendingTale;

    private LoreWriter() {
    }

    public static void save(Entity entity, String rawTale) {
        if (LoreScope.forNewTale() == LoreScope.SHARED) {
            // Keep our own copy until the server answers: if it rejects the save,
            // this is what can be kept privately instead.
            pendingEntity = entity.getUUID();
            pendingTale = rawTale;

            // The server gets the network id and the raw, unsanitized text. A rejection refers
            // back to that id.
            ClientPlayNetworking.send(new ModPayloads.SaveTale(entity.getId(), rawTale));
        } else {
            savePrivately(entity, rawTale, true);
        }
    }

    public static void onRejected(Minecraft client, int entityId) {
        // A rejection with nothing pending, for example one already handled, is ignored.
        if (client.level == null || pendingTale == null) {
            return;
        }
        Entity entity = client.level.getEntity(entityId);
        // The id no longer resolves, or it now names a different entity. The kept text cannot be
        // matched, so it is dropped.
        if (entity == null || !entity.getUUID().equals(pendingEntity)) {
            clearPending();
            return;
        }

        // With fallback off, the rejection is only reported and the text is discarded.
        if (!TalesConfig.get().fallbackToPrivate) {
            say(client, Component.translatable("message.belvaria.rejected"));
            clearPending();
            return;
        }

        // Announcing is off here because the fallback message replaces the usual saved message.
        savePrivately(entity, pendingTale, false);
        say(client, Component.translatable("message.belvaria.saved_private_fallback"));
        clearPending();
    }

    private static void savePrivately(Entity entity, String rawTale, boolean announce) {
        // Only private saves are sanitized and cut to the configured length at this point.
        String tale = LoreService.sanitize(rawTale, TalesConfig.get().maxTaleLength);
        Minecraft client = Minecraft.getInstance();

        // The check runs after sanitizing, so input that ends up blank also clears the record.
        if (tale.isBlank()) {
            // An empty tale clears the private record.
            LoreStore.remove(entity.getUUID());
            if (announce) {
                say(client, Component.translatable("message.belvaria.cleared"));
            }
            return;
        }

        LoreData existing = LoreStore.get(entity.getUUID()).orElse(null);
        // "?" stands in as the author when no player is present.
        String author = client.player == null ? "?" : client.player.getName().getString();

        // A new record captures its origin now; an existing one only gets the subject and tale updated.
        String subject = entity.hasCustomName()
                ? entity.getCustomName().getString() : entity.getName().getString();

        LoreData updated = existing == null
                ? new LoreData(subject, tale, OriginCapture.capture(entity, author), Optional.empty())
                : existing.withTale(subject, tale);

        LoreStore.put(entity.getUUID(), updated);
        if (announce) {
            say(client, Component.translatable("message.belvaria.saved_private"));
        }
    }

    private static void clearPending() {
        pendingEntity = null;
        pendingTale = null;
    }

    private static void say(Minecraft client, Component message) {
        client.gui.hud.setOverlayMessage(message, false);
    }
}
