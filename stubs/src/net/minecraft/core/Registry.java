// Stand-in for Minecraft's Registry: values by id, each id taken once.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public class Registry<T> {
    private final Map<Identifier, T> values = new HashMap<>();

    public static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) {
        if (registry.values.putIfAbsent(id, value) != null) {
            throw new IllegalStateException("Already registered: " + id);
        }
        return value;
    }
}
