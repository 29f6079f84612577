// Stand-in for Minecraft's ProjectileUtil: picks the nearest entity whose box a ray enters.
package net.minecraft.world.entity.projectile;

import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
    public static EntityHitResult getEntityHitResult(Entity shooter, Vec3 from, Vec3 to, AABB area,
                                                     Predicate<Entity> filter, double maxDistanceSqr) {
        Entity nearest = null;
        double nearestSqr = maxDistanceSqr;
        for (Entity entity : shooter.level().getEntities(shooter, area, filter)) {
            // Unlike the game, boxes aren't grown by pick radius and the hit point isn't kept.
            AABB box = entity.getBoundingBox();
            Optional<Vec3> hit = box.contains(from) ? Optional.of(from) : box.clip(from, to);
            if (hit.isPresent() && from.distanceToSqr(hit.get()) < nearestSqr) {
                nearest = entity;
                nearestSqr = from.distanceToSqr(hit.get());
            }
        }
        return nearest == null ? null : new EntityHitResult(nearest);
    }
}
