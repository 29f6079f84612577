// Stand-in for Minecraft's TamableAnimal: a mob that a player may tame and own.
package net.minecraft.world.entity;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class TamableAnimal extends LivingEntity {
    private EntityReference<LivingEntity> owner;

    public TamableAnimal(EntityType type, Level level) {
        super(type, level);
    }

    public void tame(Player player) {
        owner = new EntityReference<>(player.getUUID());
    }

    public boolean isTame() {
        return owner != null;
    }

    public EntityReference<LivingEntity> getOwnerReference() {
        return owner;
    }
}
