package com.belvaria.client.lore;

import java.util.function.Predicate;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

/** Finds the entity that the player is looking at. */
public final class LoreTargeting {

    private LoreTargeting() {
    }

    /**
     * @return the nearest entity on the player's line of sight within range that passes the filter,
     *         never the player itself; null if there is none.
     */
    public static Entity find(Minecraft client, double range, Predicate<Entity> filter) {
        Player player = client.player;
        if (player == null || client.level == null) {
            return null;
        }
        Vec3 eye = player.getEyePosition();
        Vec3 reach = player.getViewVector(1.0F).scale(range);
        AABB area = player.getBoundingBox().expandTowards(reach).inflate(1.0);
        EntityHitResult hit = ProjectileUtil.getEntityHitResult(player, eye, eye.add(reach), area, filter, range * range);
        return hit == null ? null : hit.getEntity();
    }
}
