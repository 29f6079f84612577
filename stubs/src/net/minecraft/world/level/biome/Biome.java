// Stand-in for Minecraft's Biome: known only by its id, through Holder.
package net.minecraft.world.level.biome;

public final class Biome {
}
