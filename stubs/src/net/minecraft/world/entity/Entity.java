// Stand-in for Minecraft's Entity: an id, a UUID, a place, a view and a box in a level, a name, and Fabric's attachments.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private static int lastId;

    private final int id = ++lastId;
    protected UUID uuid = UUID.randomUUID();
    private final EntityType type;
    private final Level level;
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();
    private Component customName;
    private Vec3 position = new Vec3(0, 0, 0);
    private float yRot;
    private float xRot;

    public Entity(EntityType type, Level level) {
        this.type = type;
        this.level = level;
    }

    public int getId() {
        return id;
    }

    public UUID getUUID() {
        return uuid;
    }

    public EntityType getType() {
        return type;
    }

    public Level level() {
        return level;
    }

    public boolean hasCustomName() {
        return customName != null;
    }

    public Component getCustomName() {
        return customName;
    }

    public void setCustomName(Component name) {
        customName = name;
    }

    public Component getName() {
        return hasCustomName() ? customName : type.getDescription();
    }

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
    }

    /** Where it looks: yaw (0 faces +z) and pitch (positive looks down), in degrees. */
    public void setRot(float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public Vec3 position() {
        return position;
    }

    public BlockPos blockPosition() {
        return new BlockPos((int) Math.floor(position.x()), (int) Math.floor(position.y()), (int) Math.floor(position.z()));
    }

    public Vec3 getEyePosition() {
        // Eyes sit at 85% of the type's height for every entity, while Minecraft uses each type's
        // own eye height, such as 1.62 for a standing player.
        return position.add(new Vec3(0, type.height() * 0.85, 0));
    }

    public Vec3 getViewVector(float partialTick) {
        // partialTick is ignored, while Minecraft blends the last and current rotation with it.
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public AABB getBoundingBox() {
        double half = type.width() / 2;
        return new AABB(position.x() - half, position.y(), position.z() - half,
                position.x() + half, position.y() + type.height(), position.z() + half);
    }

    public double distanceToSqr(Entity other) {
        return position.distanceToSqr(other.position);
    }

    public void spawnAtLocation(ServerLevel level, ItemStack stack) {
        // Only listed as a drop, while Minecraft spawns an item entity in the level.
        level.state.drops.add(stack);
    }

    @SuppressWarnings("unchecked")
    public <A> A getAttached(AttachmentType<A> type) {
        return (A) attachments.get(type);
    }

    public boolean hasAttached(AttachmentType<?> type) {
        return attachments.containsKey(type);
    }

    @SuppressWarnings("unchecked")
    public <A> A setAttached(AttachmentType<A> type, A value) {
        return (A) attachments.put(type, value);
    }

    @SuppressWarnings("unchecked")
    public <A> A removeAttached(AttachmentType<A> type) {
        return (A) attachments.remove(type);
    }
}
