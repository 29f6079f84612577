package com.belvaria.lore;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

/** Records where and when a mob's story began, when its first tale is written. */
public final class OriginCapture {

    private OriginCapture() {
    }

    /** The origin of a tale written now on the entity by the named author. */
    public static LoreData.Origin capture(Entity entity, String authorName) {
        Level level = entity.level();
        BlockPos pos = entity.blockPosition();
        // The day counts whole 24000-tick days of the overworld clock, so time 50000 records day
        // 2.
        return new LoreData.Origin(
                authorName,
                level.getOverworldClockTime() / 24000L,
                level.dimension().identifier().toString(),
                level.getBiome(pos).getRegisteredName(),
                pos.getX(), pos.getY(), pos.getZ());
    }
}
