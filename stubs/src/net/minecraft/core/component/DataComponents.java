// Stand-in for Minecraft's DataComponents: the game's own item stack data.
package net.minecraft.core.component;

import net.minecraft.network.chat.Component;

public final class DataComponents {
    public static final DataComponentType<Component> CUSTOM_NAME = DataComponentType.<Component>builder().build();
}
