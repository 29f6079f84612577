// Stand-in for Minecraft's ClientLevel: the client's view of a world.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel(State state) {
        super(state);
    }

    @Override
    public boolean isClientSide() {
        return true;
    }
}
