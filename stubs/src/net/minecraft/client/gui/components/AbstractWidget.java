// Stand-in for Minecraft's AbstractWidget: a box with a message and a tooltip, pressed and sent keys by the host.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
    protected final int x;
    protected final int y;
    protected final int width;
    protected final int height;
    private Component message;
    private Tooltip tooltip;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public Component getMessage() {
        return message;
    }

    public void setMessage(Component message) {
        this.message = message;
    }

    public Tooltip getTooltip() {
        return tooltip;
    }

    public void setTooltip(Tooltip tooltip) {
        this.tooltip = tooltip;
    }

    public void onPress() {
    }

    public boolean keyPressed(KeyEvent event) {
        return false;
    }

    /**
     * Draws only the message text at the widget's corner in white, unlike Minecraft, where each
     * widget type draws its own look.
     */
    public void extractRenderState(GuiGraphicsExtractor graphics, Font font) {
        graphics.text(font, message, x, y, 0xFFFFFFFF);
    }
}
