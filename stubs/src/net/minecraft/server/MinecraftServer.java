// Stand-in for Minecraft's integrated server: one world folder with its overworld.
package net.minecraft.server;

import java.nio.file.Path;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.LevelResource;

public class MinecraftServer {
    private final Path worldDir;
    private final ServerLevel overworld = new ServerLevel(new Level.State());

    public MinecraftServer(Path worldDir) {
        this.worldDir = worldDir;
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public Path getWorldPath(LevelResource resource) {
        return worldDir.resolve(resource.id());
    }

    public void execute(Runnable task) {
        // Runs at once here, while Minecraft may queue it for the server thread.
        task.run();
    }
}
