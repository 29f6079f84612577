/*
 * Holds the mod's server settings as public fields that Gson maps to and from belvaria.json in the
 * loader's config directory. get() loads the file on its first call and hands out the same
 * instance afterwards. A missing file is created with the defaults. An unreadable or malformed
 * file is logged and replaced in memory by defaults, but the file itself is not rewritten.
 * permission() turns the free-text editPermission string into the Permission enum that edit checks
 * switch on.
 */
package com.belvaria.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.belvaria.BelvaRia;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/** Server-side tunables, loaded from and saved to belvaria.json. */
public final class TalesConfig {

    /**
     * Pretty printing keeps the saved file readable for hand editing.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static TalesConfig instance;

    /** Who may edit a tale. Stored as the key; unknown values fall back to namer_or_op. */
    public String editPermission = "namer_or_op";
    public boolean fallbackToPrivate = true;

    public int maxTaleLength = 1000;
    public double displayDistance = 8.0;
    public boolean showRecord = true;
    public boolean dropEpitaph = true;
    public boolean allowArmorStands = true;

    /**
     * Loads lazily on first use and caches the result, so later edits to the file are not picked
     * up by this method.
     */
    public static TalesConfig get() {
        if (instance == null) {
            instance = load();
        }
        return instance;
    }

    public Permission permission() {
        // Matching ignores case, so "OP" and "op" both give OP. The case strings mirror each
        // constant's key.
        return switch (editPermission.toLowerCase()) {
            case "namer_or_op"      -> Permission.NAMER_OR_OP;
            case "op"               -> Permission.OP;
            case "tamed_owner_or_op" -> Permission.TAMED_OWNER_OR_OP;
            case "creative_only"    -> Permission.CREATIVE_ONLY;
            case "anyone"           -> Permission.ANYONE;
            default -> {
                BelvaRia.LOGGER.warn("Unknown editPermission '{}' in config, defaulting to 'namer_or_op'",
                        editPermission);
                yield Permission.NAMER_OR_OP;
            }
        };
    }

    public enum Permission {
        NAMER_OR_OP("namer_or_op"),
        ANYONE("anyone"),
        OP("op"),
        TAMED_OWNER_OR_OP("tamed_owner_or_op"),
        CREATIVE_ONLY("creative_only");

        private final String key;

        Permission(String key) {
            this.key = key;
        }

        public String key() {
            return key;
        }

        public String translationKey() {
            return "config.belvaria.permission." + key;
        }
    }

    private static Path path() {
        return FabricLoader.getInstance().getConfigDir().resolve("belvaria.json");
    }

    private static TalesConfig load() {
        Path path = path();
        if (!Files.exists(path)) {
            TalesConfig fresh = new TalesConfig();
            fresh.save();
            return fresh;
        }
        try {
            // Gson builds the object through the no-argument constructor, so keys missing from the
            // file keep the field defaults. An empty file parses to null, which the next line
            // turns into defaults.
            TalesConfig loaded = GSON.fromJson(Files.readString(path), TalesConfig.class);
            return loaded == null ? new TalesConfig() : loaded;
        } catch (IOException | JsonSyntaxException e) {
            BelvaRia.LOGGER.error("Could not read belvaria.json, using defaults", e);
            return new TalesConfig();
        }
    }

    public void save() {
        try {
            Files.createDirectories(path().getParent());
            Files.writeString(path(), GSON.toJson(this));
        } catch (IOException e) {
            BelvaRia.LOGGER.error("Could not write belvaria.json", e);
        }
    }
}
