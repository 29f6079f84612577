// Stand-in for Minecraft's GuiGraphicsExtractor: records what a frame draws, text as plain strings and sprites by id.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.FormattedCharSequence;

public class GuiGraphicsExtractor {
    public final List<String> texts = new ArrayList<>();
    public final List<Identifier> sprites = new ArrayList<>();
    private int[] scissor;

    public int guiWidth() {
        return Minecraft.GUI_WIDTH;
    }

    public int guiHeight() {
        return Minecraft.GUI_HEIGHT;
    }

    public void blitSprite(String pipeline, Identifier sprite, int x, int y, int width, int height, int colour) {
        sprites.add(sprite);
    }

    public void text(Font font, Component text, int x, int y, int colour) {
        text(font, text.getVisualOrderText(), x, y, colour);
    }

    public void text(Font font, FormattedCharSequence text, int x, int y, int colour) {
        // Text is kept only if its y lies inside the scissor's rows and x is ignored, while
        // Minecraft clips the drawn pixels on both axes.
        if (scissor == null || (y >= scissor[1] && y < scissor[3])) {
            texts.add(text.text());
        }
    }

    public void centeredText(Font font, Component text, int x, int y, int colour) {
        text(font, text, x - font.width(text) / 2, y, colour);
    }

    public void enableScissor(int left, int top, int right, int bottom) {
        scissor = new int[] {left, top, right, bottom};
    }

    public void disableScissor() {
        scissor = null;
    }
}
