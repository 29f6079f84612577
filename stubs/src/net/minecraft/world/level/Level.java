// Stand-in for Minecraft's Level: one view (the server's or the client's) of a world's entities, biome and clock.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.phys.AABB;

public abstract class Level {
    public static final ResourceKey<Level> OVERWORLD = new ResourceKey<>(
            Identifier.fromNamespaceAndPath("minecraft", "dimension"), Identifier.fromNamespaceAndPath("minecraft", "overworld"));

    /** What the server's and the client's views of one world share. */
    public static final class State {
        public final Map<Integer, Entity> entities = new LinkedHashMap<>();
        public final List<ItemStack> drops = new ArrayList<>();
        public String biome = "minecraft:plains";
        public long clock;
    }

    public final State state;

    protected Level(State state) {
        this.state = state;
    }

    public abstract boolean isClientSide();

    public Entity getEntity(int id) {
        return state.entities.get(id);
    }

    public void addFreshEntity(Entity entity) {
        state.entities.put(entity.getId(), entity);
    }

    public List<Entity> getEntities(Entity except, AABB area, Predicate<Entity> filter) {
        return state.entities.values().stream()
                .filter(entity -> entity != except && entity.getBoundingBox().intersects(area) && filter.test(entity))
                .toList();
    }

    public long getOverworldClockTime() {
        return state.clock;
    }

    public ResourceKey<Level> dimension() {
        // Always the overworld here, while a Minecraft level reports its own dimension.
        return OVERWORLD;
    }

    public Holder<Biome> getBiome(BlockPos pos) {
        // One biome for every position, shared by both views of the world.
        return () -> state.biome;
    }
}
