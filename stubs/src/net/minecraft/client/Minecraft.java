// Stand-in for Minecraft's client: the player, level and server it has joined, its screen, font, options and HUD.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public class Minecraft {
    /** The fixed GUI size that screens and the HUD are laid out in. */
    public static final int GUI_WIDTH = 480;
    public static final int GUI_HEIGHT = 270;

    private static Minecraft instance;

    public final Gui gui = new Gui();
    public final Font font = new Font();
    public final Options options = new Options();
    public Player player;
    public ClientLevel level;
    public ClientPacketListener connection;
    public MinecraftServer singleplayerServer;
    public ServerData currentServer;

    public static Minecraft getInstance() {
        if (instance == null) {
            instance = new Minecraft();
        }
        return instance;
    }

    public void setScreenAndShow(Screen screen) {
        gui.setScreen(screen);
        if (screen != null) {
            screen.init(this, GUI_WIDTH, GUI_HEIGHT);
        }
    }

    public void execute(Runnable task) {
        task.run();
    }

    public MinecraftServer getSingleplayerServer() {
        return singleplayerServer;
    }

    public ServerData getCurrentServer() {
        return currentServer;
    }
}
