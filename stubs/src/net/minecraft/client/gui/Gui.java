// Stand-in for Minecraft's Gui: the open screen and the HUD's overlay message.
package net.minecraft.client.gui;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class Gui {
    public final Hud hud = new Hud();
    private Screen screen;

    public Screen screen() {
        return screen;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
    }

    public static class Hud {
        private Component overlayMessage;

        public void setOverlayMessage(Component message, boolean animateColour) {
            // Ignores animateColour, which in Minecraft cycles the message's colour.
            overlayMessage = message;
        }

        public Component overlayMessage() {
            return overlayMessage;
        }
    }
}
