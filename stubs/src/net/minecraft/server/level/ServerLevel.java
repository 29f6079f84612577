// Stand-in for Minecraft's ServerLevel: the server's view of a world.
package net.minecraft.server.level;

import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public ServerLevel(State state) {
        super(state);
    }

    @Override
    public boolean isClientSide() {
        return false;
    }
}
