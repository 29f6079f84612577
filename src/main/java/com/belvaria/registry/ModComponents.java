package com.belvaria.registry;

import com.belvaria.BelvaRia;
import com.belvaria.lore.LoreData;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;

/** Data components this mod adds to item stacks. */
public final class ModComponents {

    /**
     * Lore data carried on an item stack.
     * <p>
     * Saved with the stack and synchronised to clients.
     */
    public static final DataComponentType<LoreData> LORE = register("lore",
            DataComponentType.<LoreData>builder()
                    .persistent(LoreData.CODEC)
                    .networkSynchronized(LoreData.STREAM_CODEC)
                    .build());

    private ModComponents() {
    }

    private static <T> DataComponentType<T> register(String name, DataComponentType<T> type) {
        // Registry.register returns the type it was given, so the field holds the registered
        // instance.
        return Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, BelvaRia.id(name), type);
    }

    /**
     * This must run during mod setup, before the built-in registries are frozen. Otherwise the
     * component is never registered.
     */
    public static void init() {
        // Calling this loads the class, which registers the fields.
    }
}
