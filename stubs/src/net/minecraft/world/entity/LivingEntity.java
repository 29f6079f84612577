// Stand-in for Minecraft's LivingEntity: an entity with health.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    private float health = 20;

    public LivingEntity(EntityType type, Level level) {
        super(type, level);
    }

    public float getHealth() {
        return health;
    }

    /**
     * Not clamped, unlike the game's zero-to-max-health clamp.
     */
    public void setHealth(float health) {
        this.health = health;
    }

    public boolean isDeadOrDying() {
        return health <= 0;
    }
}
