// Stand-in for Minecraft's KeyMapping: a named binding of a key, counting its clicks.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public class KeyMapping {
    private static final List<KeyMapping> ALL = new ArrayList<>();
    private static final Map<InputConstants.Key, List<KeyMapping>> MAP = new HashMap<>();

    private final String name;
    private InputConstants.Key key;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int keyCode, Category category) {
        this.name = name;
        this.key = type.getOrCreate(keyCode);
        ALL.add(this);
        resetMapping();
    }

    /** A press of the key: each mapping bound to it counts a click. */
    public static void click(InputConstants.Key key) {
        MAP.getOrDefault(key, List.of()).forEach(mapping -> mapping.clickCount++);
    }

    public static void resetMapping() {
        MAP.clear();
        ALL.forEach(mapping -> MAP.computeIfAbsent(mapping.key, key -> new ArrayList<>()).add(mapping));
    }

    public boolean consumeClick() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }

    public String getName() {
        return name;
    }

    public InputConstants.Key getKey() {
        return key;
    }

    public void setKey(InputConstants.Key key) {
        this.key = key;
    }

    public boolean isUnbound() {
        return key.equals(InputConstants.UNKNOWN);
    }

    public boolean same(KeyMapping other) {
        return key.equals(other.key);
    }

    public Component getTranslatedKeyMessage() {
        return key.getDisplayName();
    }

    public record Category(Identifier id) {
        public static Category register(Identifier id) {
            return new Category(id);
        }
    }
}
