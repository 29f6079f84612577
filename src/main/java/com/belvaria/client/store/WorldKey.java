package com.belvaria.client.store;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.storage.LevelResource;

/** Names the file of private tales: one key for each single-player world and each multiplayer server. */
public final class WorldKey {

    private WorldKey() {
    }

    /** The key of the world or server the client has joined, safe to use as a file name. */
    public static String current(Minecraft client) {
        MinecraftServer server = client.getSingleplayerServer();
        ServerData data = client.getCurrentServer();
        String key = server != null
                ? "world_" + server.getWorldPath(LevelResource.ROOT).normalize().getFileName()
                : "server_" + (data == null ? "unknown" : data.ip);
        // Any character but a Unicode letter, digit, dot, underscore or hyphen becomes "_", so
        // "localhost:25565" gives "server_localhost_25565" and "Мир" is kept.
        return key.replaceAll("[^\\p{L}\\p{N}._-]", "_");
    }
}
