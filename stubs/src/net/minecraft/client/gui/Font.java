// Stand-in for Minecraft's Font: every character is 6 pixels wide, and split wraps on words.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    private static final int CHAR_WIDTH = 6;

    /**
     * Counts every character as 6 pixels, unlike Minecraft's Font, whose glyphs each have their
     * own width.
     */
    public int width(Component text) {
        return text.getString().length() * CHAR_WIDTH;
    }

    public List<FormattedCharSequence> split(Component text, int maxWidth) {
        int limit = Math.max(1, maxWidth / CHAR_WIDTH);
        List<FormattedCharSequence> lines = new ArrayList<>();
        for (String paragraph : text.getString().split("\n", -1)) {
            StringBuilder line = new StringBuilder();
            for (String word : paragraph.split(" ")) {
                for (; word.length() > limit; word = word.substring(limit)) {
                    if (!line.isEmpty()) {
                        lines.add(new FormattedCharSequence(line.toString()));
                        line.setLength(0);
                    }
                    lines.add(new FormattedCharSequence(word.substring(0, limit)));
                }
                if (!line.isEmpty() && line.length() + 1 + word.length() > limit) {
                    lines.add(new FormattedCharSequence(line.toString()));
                    line.setLength(0);
                }
                line.append(line.isEmpty() ? "" : " ").append(word);
            }
            lines.add(new FormattedCharSequence(line.toString()));
        }
        return lines;
    }
}
