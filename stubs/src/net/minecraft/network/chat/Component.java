// Stand-in for Minecraft's Component: literal or translatable text with a style and appended siblings.
package net.minecraft.network.chat;

import java.util.List;

import net.minecraft.locale.Language;
import net.minecraft.util.FormattedCharSequence;

public interface Component {
    static MutableComponent literal(String text) {
        return new MutableComponent(() -> text);
    }

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(() -> Language.translate(key, args));
    }

    static MutableComponent empty() {
        return literal("");
    }

    String getString();

    Style getStyle();

    List<Component> getSiblings();

    MutableComponent copy();

    /**
     * Drops styles, unlike the game, whose sequence keeps each character's style.
     */
    default FormattedCharSequence getVisualOrderText() {
        return new FormattedCharSequence(getString());
    }
}
