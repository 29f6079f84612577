package com.belvaria.registry;

import com.belvaria.BelvaRia;
import com.belvaria.item.EpitaphItem;

import java.util.function.Function;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;

/** Items this mod adds. */
public final class ModItems {

    /** A mob's headstone, dropped when a mob with a shared tale dies; one to a stack. */
    public static final Item EPITAPH = register("epitaph", EpitaphItem::new, new Item.Properties().stacksTo(1));

    private ModItems() {
    }

    private static Item register(String name, Function<Item.Properties, Item> factory, Item.Properties properties) {
        ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, BelvaRia.id(name));
        return Registry.register(BuiltInRegistries.ITEM, key.identifier(), factory.apply(properties.setId(key)));
    }

    public static void init() {
        // Calling this loads the class, which registers the fields.
    }
}
