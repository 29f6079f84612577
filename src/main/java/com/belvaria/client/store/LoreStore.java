/*
 * Keeps a client-side table of lore entries keyed by entity UUID, scoped to one world or server at
 * a time. load clears the table and reads the file for the current world key; put and remove mark
 * the table dirty and rewrite the whole file at once. unload flushes and forgets the world key, so
 * saveIfNeeded writes nothing until the next load sets a key again. Entries read from disk are
 * stored under string keys and turned back into UUIDs on load.
 */
package com.belvaria.client.store;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;
import com.belvaria.BelvaRia;
import com.belvaria.lore.LoreData;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;

/**
 * The private Tales kept on the client. They persist per world in {@code belvaria/<world>.json} under the
 * game directory, and every change is written out straight away.
 */
public final class LoreStore {
    /**
     * On disk the map is keyed by the UUID's string form, because the codec uses string keys.
     */
    private static final Codec<Map<String, LoreData>> CODEC =
            Codec.unboundedMap(Codec.STRING, LoreData.CODEC);

    private static final Map<UUID, LoreData> ENTRIES = new HashMap<>();

    /**
     * Null before the first load and after unload; saving is skipped while it is null.
     */
    private static String worldKey;
    /**
     * Stays true if a write fails, so the next put, remove or unload tries again.
     */
    private static boolean dirty;

    private LoreStore() {
    }

    public static Optional<LoreData> get(UUID entityId) {
        return Optional.ofNullable(ENTRIES.get(entityId));
    }

    public static void put(UUID entityId, LoreData lore) {
        ENTRIES.put(entityId, lore);
        dirty = true;
        // Every change rewrites the whole file, not just the changed entry.
        saveIfNeeded();
    }

    public static void remove(UUID entityId) {
        // Removing an absent entry leaves the file untouched.
        if (ENTRIES.remove(entityId) != null) {
            dirty = true;
            saveIfNeeded();
        }
    }

    /** An unmodifiable copy of every private Tale, keyed by the entity it inscribes. */
    public static Map<UUID, LoreData> all() {
        return Map.copyOf(ENTRIES);
    }

    /** Loads (or starts a fresh record of) the private Tales for the world or server the game has just joined. */
    public static void load(Minecraft client) {
        // Clearing before reading means a missing or unreadable file leaves an empty table rather
        // than the previous world's entries.
        ENTRIES.clear();
        dirty = false;
        worldKey = WorldKey.current(client);

        Path path = pathFor(worldKey);
        if (!Files.exists(path)) {
            return;
        }
        try {
            JsonElement json = JsonParser.parseString(Files.readString(path));
            // resultOrPartial keeps whatever entries did decode and logs the rest, instead of
            // discarding the whole file.
            CODEC.parse(JsonOps.INSTANCE, json)
                    .resultOrPartial(error -> BelvaRia.LOGGER.warn("Skipping unreadable lore in {}: {}", path, error))
                    .ifPresent(stored -> stored.forEach((id, lore) -> {
                        try {
                            // A key that is not a valid UUID is skipped on its own, so one bad
                            // entry does not stop the others loading.
                            ENTRIES.put(UUID.fromString(id), lore);
                        } catch (IllegalArgumentException ignored) {
                            BelvaRia.LOGGER.warn("Skipping lore entry with malformed UUID '{}'", id);
                        }
                    }));
            BelvaRia.LOGGER.info("Loaded {} private Tales for {}", ENTRIES.size(), worldKey);
        } catch (IOException | RuntimeException e) {
            BelvaRia.LOGGER.error("Could not read private Tales from {}", path, e);
        }
    }

    /** Flushes anything still dirty and forgets the current world's entries. */
    public static void unload() {
        // Runs before the clear, so pending changes are written under the world key they belong
        // to.
        saveIfNeeded();
        ENTRIES.clear();
        worldKey = null;
    }

    private static void saveIfNeeded() {
        if (!dirty || worldKey == null) {
            return;
        }
        Path path = pathFor(worldKey);
        // Converted back to string keys to match the codec's on-disk shape.
        Map<String, LoreData> serializable = new LinkedHashMap<>();
        ENTRIES.forEach((id, lore) -> serializable.put(id.toString(), lore));
        CODEC.encodeStart(JsonOps.INSTANCE, serializable)
                .resultOrPartial(error -> BelvaRia.LOGGER.error("Could not encode private Tales: {}", error))
                .ifPresent(json -> {
                    try {
                        // Creates the folder under the game directory on first save.
                        Files.createDirectories(path.getParent());
                        Files.writeString(path, new GsonBuilder().setPrettyPrinting().create().toJson(json));
                        dirty = false;
                    } catch (IOException e) {
                        BelvaRia.LOGGER.error("Could not write private Tales to {}", path, e);
                    }
                });
    }

    private static Path pathFor(String key) {
        return FabricLoader.getInstance().getGameDir()
                .resolve("belvaria")
                .resolve(key + ".json");
    }
}
