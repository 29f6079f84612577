// Stand-in for Minecraft's Button: a labelled widget that runs its action when pressed.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public class Button extends AbstractWidget {
    private final OnPress onPress;

    private Button(int x, int y, int width, int height, Component message, OnPress onPress) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    public static Builder builder(Component message, OnPress onPress) {
        return new Builder(message, onPress);
    }

    @Override
    public void onPress() {
        onPress.onPress(this);
    }

    public interface OnPress {
        void onPress(Button button);
    }

    public static class Builder {
        private final Component message;
        private final OnPress onPress;
        /**
         * Position and size default to zero here, unlike Minecraft's Button.Builder, which
         * defaults to 150 wide and 20 high.
         */
        private int[] bounds = new int[4];

        Builder(Component message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public Builder bounds(int x, int y, int width, int height) {
            bounds = new int[] {x, y, width, height};
            return this;
        }

        public Button build() {
            return new Button(bounds[0], bounds[1], bounds[2], bounds[3], message, onPress);
        }
    }
}
