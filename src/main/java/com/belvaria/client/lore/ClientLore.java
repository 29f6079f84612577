package com.belvaria.client.lore;

import com.belvaria.client.store.LoreStore;
import com.belvaria.lore.LoreData;
import com.belvaria.lore.ModAttachments;

import java.util.Optional;

import net.minecraft.world.entity.Entity;

/**
 * Resolves what the client should display for an entity: the shared tale mirrored on the
 * entity by the server, or the player's private tale for it.
 */
public final class ClientLore {
    private ClientLore() {
    }

    public record Entry(LoreData data, LoreScope scope) {
    }

    /**
     * @return the tale to show, shared first, then the private one.
     */
    public static Optional<Entry> forEntity(Entity entity) {
        // A shared record mirrored by the server always wins. A player's private record for the
        // same entity is only reached when the attachment is absent or has no tale.
        LoreData shared = entity.getAttached(ModAttachments.LORE);
        if (shared != null && shared.hasTale()) {
            return Optional.of(new Entry(shared, LoreScope.SHARED));
        }
        // A private record without a tale counts as no entry, the same as no record at all.
        return LoreStore.get(entity.getUUID())
                .filter(LoreData::hasTale)
                .map(data -> new Entry(data, LoreScope.PRIVATE));
    }

    /** The tale currently standing on the entity in either scope, or empty. */
    public static String currentTale(Entity entity) {
        return forEntity(entity).map(e -> e.data().tale()).orElse("");
    }
}
