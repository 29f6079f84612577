// Stand-in for Minecraft's ServerPlayer: the server's player, with an op level, sending messages to its client.
package net.minecraft.server.level;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {
    private int opLevel;

    public ServerPlayer(Level level, String name) {
        super(level, name);
    }

    public void setOpLevel(int opLevel) {
        this.opLevel = opLevel;
    }

    public PermissionSet permissions() {
        return permission -> opLevel >= permission;
    }

    public void sendOverlayMessage(Component message) {
        Minecraft.getInstance().gui.hud.setOverlayMessage(message, false);
    }
}
