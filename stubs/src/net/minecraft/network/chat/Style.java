// Stand-in for Minecraft's Style: a colour and a set of formats, compared by value.
package net.minecraft.network.chat;

import java.util.EnumSet;
import java.util.Set;

import net.minecraft.ChatFormatting;

/**
 * Unlike the game's Style, no click, hover, font or insertion is kept.
 */
public record Style(ChatFormatting color, Set<ChatFormatting> formats) {
    public static final Style EMPTY = new Style(null, Set.of());

    public Style withColor(ChatFormatting color) {
        return new Style(color, formats);
    }

    public Style applyFormat(ChatFormatting format) {
        if (format == ChatFormatting.RESET) {
            return EMPTY;
        }
        if (format.isColor()) {
            return withColor(format);
        }
        Set<ChatFormatting> more = EnumSet.of(format);
        more.addAll(formats);
        return new Style(color, Set.copyOf(more));
    }
}
