// Stand-in for Minecraft's MutableComponent: a Component that takes styles and siblings.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final Supplier<String> contents;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    MutableComponent(Supplier<String> contents) {
        this.contents = contents;
    }

    public MutableComponent withStyle(ChatFormatting... formats) {
        for (ChatFormatting format : formats) {
            style = style.applyFormat(format);
        }
        return this;
    }

    /**
     * Replaces the style; the game's version merges it over the current one, keeping unset values.
     */
    public MutableComponent withStyle(Style style) {
        this.style = style;
        return this;
    }

    public MutableComponent append(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent append(String text) {
        return append(Component.literal(text));
    }

    @Override
    public String getString() {
        StringBuilder text = new StringBuilder(contents.get());
        siblings.forEach(sibling -> text.append(sibling.getString()));
        return text.toString();
    }

    @Override
    public Style getStyle() {
        return style;
    }

    @Override
    public List<Component> getSiblings() {
        return siblings;
    }

    @Override
    public MutableComponent copy() {
        MutableComponent copy = new MutableComponent(contents).withStyle(style);
        copy.siblings.addAll(siblings);
        return copy;
    }

    /**
     * Gives the plain text; the game's toString gives a debug form.
     */
    @Override
    public String toString() {
        return getString();
    }
}
