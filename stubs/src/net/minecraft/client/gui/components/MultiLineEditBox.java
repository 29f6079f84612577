// Stand-in for Minecraft's MultiLineEditBox: text typed in up to a character limit, or its placeholder while empty.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public class MultiLineEditBox extends AbstractWidget {
    private final Component placeholder;
    private String value = "";
    private int characterLimit = Integer.MAX_VALUE;

    private MultiLineEditBox(int x, int y, int width, int height, Component message, Component placeholder) {
        super(x, y, width, height, message);
        this.placeholder = placeholder;
    }

    public void setCharacterLimit(int characterLimit) {
        this.characterLimit = characterLimit;
    }

    public void setValue(String value) {
        this.value = value.length() > characterLimit ? value.substring(0, characterLimit) : value;
    }

    public String getValue() {
        return value;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, Font font) {
        // Records the whole value as one line at the box's corner, while Minecraft wraps it to the
        // box's width and scrolls it.
        graphics.text(font, value.isEmpty() ? placeholder : Component.literal(value), x, y, 0xFFFFFFFF);
    }

    public static class Builder {
        private int x;
        private int y;
        private Component placeholder = Component.empty();

        public Builder setX(int x) {
            this.x = x;
            return this;
        }

        public Builder setY(int y) {
            this.y = y;
            return this;
        }

        public Builder setPlaceholder(Component placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        public MultiLineEditBox build(Font font, int width, int height, Component message) {
            return new MultiLineEditBox(x, y, width, height, message, placeholder);
        }
    }
}
