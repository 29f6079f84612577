// Stand-in for Minecraft's DeltaTracker: the real time since the last frame, in ticks.
package net.minecraft.client;

public interface DeltaTracker {
    float getRealtimeDeltaTicks();
}
