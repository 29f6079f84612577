// Stand-in for Minecraft's FormattedCharSequence: one line of text ready to draw, kept as a plain string.
package net.minecraft.util;

public record FormattedCharSequence(String text) {
    public static final FormattedCharSequence EMPTY = new FormattedCharSequence("");
}
