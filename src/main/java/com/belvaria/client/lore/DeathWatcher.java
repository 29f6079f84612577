package com.belvaria.client.lore;

import com.belvaria.client.store.LoreStore;
import com.belvaria.lore.LoreData;

import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientEntityEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.game.ClientboundDamageEventPacket;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

/**
 * Captures dying words locally: remembers who hurt each entity, and writes the epitaph into
 * the private record when that entity unloads after dying.
 */
public final class DeathWatcher {
    /**
     * Cap on remembered attackers. Damaging a 65th distinct entity evicts the one inserted first.
     */
    private static final int MEMORY = 64;

    /** Last thing that damaged each entity, by network id. Oldest insertions are dropped first. */
    private static final Map<Integer, String> LAST_DAMAGE =
            new LinkedHashMap<Integer, String>() {
                @Override
                protected boolean removeEldestEntry(Map.Entry<Integer, String> eldest) {
                    // Insertion order, not access order. An entity hit again keeps its original
                    // slot, so an entity that is damaged often can still be evicted.
                    return size() > MEMORY;
                }
            };

    private DeathWatcher() {
    }

    public static void register() {
        ClientEntityEvents.ENTITY_UNLOAD.register((entity, level) -> onUnload(entity));
    }

    public static void rememberDamage(ClientboundDamageEventPacket packet) {
        Minecraft client = Minecraft.getInstance();
        // Resolving the damage source needs a loaded level. Packets that arrive without one are
        // dropped.
        if (client.level == null) {
            return;
        }
        DamageSource source = packet.getSource(client.level);
        Entity attacker = source.getEntity();
        String cause;

        if (attacker != null) {
            // A named mob is credited by name, otherwise by its type.
            cause = attacker.hasCustomName()
                    ? attacker.getCustomName().getString()
                    : attacker.getType().getDescription().getString();
        } else {
            // Environmental deaths (fall, fire, drowning) carry no entity; name the damage
            // type instead so an epitaph still says how the hero fell.
            cause = source.getMsgId();
        }

        // Keyed by network id and overwritten on every hit, so only the most recent cause
        // survives.
        LAST_DAMAGE.put(packet.entityId(), cause);
    }

    private static void onUnload(Entity entity) {
        // Entities that unload while alive, for example through chunk unloading, are ignored and
        // keep their remembered cause.
        if (!(entity instanceof LivingEntity living) || !living.isDeadOrDying()) {
            return;
        }

        LoreStore.get(entity.getUUID()).ifPresent(lore -> {
            if (lore.epilogue().isPresent()) {
                return; // already have dying words; don't overwrite them
            }

            Minecraft client = Minecraft.getInstance();
            // Overworld clock ticks divided by 24000 ticks per day. For example, 50000 ticks gives
            // day 2. With no level the day is 0.
            long day = client.level == null ? 0L : client.level.getOverworldClockTime() / 24000L;

            // Used when no damage packet was seen for this id, or when it was evicted.
            String cause = LAST_DAMAGE.getOrDefault(entity.getId(), "generic");

            LoreStore.put(entity.getUUID(), lore.withEpilogue(new LoreData.Epilogue(day, cause)));
        });

        // Forgotten whether or not a record was written.
        LAST_DAMAGE.remove(entity.getId());
    }
}
