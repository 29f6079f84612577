// Stand-in for Minecraft's EntityType: a kind of entity, its size and its name.
package net.minecraft.world.entity;

import net.minecraft.network.chat.Component;

public record EntityType(String id, double width, double height) {
    public static final EntityType PLAYER = new EntityType("player", 0.6, 1.8);
    public static final EntityType WOLF = new EntityType("wolf", 0.6, 0.85);
    public static final EntityType COW = new EntityType("cow", 0.9, 1.4);
    public static final EntityType ARMOR_STAND = new EntityType("armor_stand", 0.5, 1.975);

    public Component getDescription() {
        return Component.translatable("entity.minecraft." + id);
    }
}
