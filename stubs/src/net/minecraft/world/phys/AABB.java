// Stand-in for Minecraft's AABB: an axis-aligned box, with the ray clipping that picking uses.
package net.minecraft.world.phys;

import java.util.Optional;

public record AABB(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
    public AABB inflate(double amount) {
        return new AABB(minX - amount, minY - amount, minZ - amount, maxX + amount, maxY + amount, maxZ + amount);
    }

    public AABB expandTowards(Vec3 by) {
        return new AABB(minX + Math.min(0, by.x()), minY + Math.min(0, by.y()), minZ + Math.min(0, by.z()),
                maxX + Math.max(0, by.x()), maxY + Math.max(0, by.y()), maxZ + Math.max(0, by.z()));
    }

    public boolean intersects(AABB other) {
        return minX < other.maxX && maxX > other.minX && minY < other.maxY && maxY > other.minY
                && minZ < other.maxZ && maxZ > other.minZ;
    }

    public boolean contains(Vec3 point) {
        return point.x() >= minX && point.x() < maxX && point.y() >= minY && point.y() < maxY
                && point.z() >= minZ && point.z() < maxZ;
    }

    /** Where the segment from {@code from} to {@code to} first enters the box. */
    public Optional<Vec3> clip(Vec3 from, Vec3 to) {
        double[] start = {from.x(), from.y(), from.z()};
        double[] delta = {to.x() - from.x(), to.y() - from.y(), to.z() - from.z()};
        double[] min = {minX, minY, minZ};
        double[] max = {maxX, maxY, maxZ};
        // When from already lies in the box, enter stays 0 and from itself is returned; the game's
        // clip gives empty there, hitting only faces crossed from outside.
        double enter = 0;
        double exit = 1;
        for (int axis = 0; axis < 3; axis++) {
            if (delta[axis] == 0) {
                if (start[axis] < min[axis] || start[axis] > max[axis]) {
                    return Optional.empty();
                }
                continue;
            }
            double t1 = (min[axis] - start[axis]) / delta[axis];
            double t2 = (max[axis] - start[axis]) / delta[axis];
            enter = Math.max(enter, Math.min(t1, t2));
            exit = Math.min(exit, Math.max(t1, t2));
        }
        return enter <= exit ? Optional.of(from.add(new Vec3(delta[0], delta[1], delta[2]).scale(enter))) : Optional.empty();
    }
}
