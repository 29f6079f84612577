/*
 * Builds display text for a LoreData. taleLines wraps the tale into styled lines, recordLines
 * produces the factual origin and death lines, and wrap is a plain word wrapper over raw strings.
 * Identifier strings stored in the origin are turned into readable names here: biomes become a
 * translation key, and dimensions become title-cased words.
 */
package com.belvaria.lore;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

/** Turns a {@link LoreData} into display lines. */
public final class LoreFormatter {

    /** Wrap width for tale lines in the tooltip. */
    private static final int TOOLTIP_WRAP = 42;

    private LoreFormatter() {
    }

    /**
     * A blank tale gives an empty list, so callers print nothing for it.
     */
    public static List<Component> taleLines(LoreData lore) {
        if (!lore.hasTale()) {
            return List.of();
        }
        List<Component> lines = new ArrayList<>();
        for (Component line : TaleText.wrapped(lore.tale(), TOOLTIP_WRAP)) {
            // Styling an empty parent and appending the line lets every wrapped line inherit white
            // italic text.
            lines.add(Component.empty()
                    .withStyle(ChatFormatting.WHITE, ChatFormatting.ITALIC)
                    .append(line));
        }
        return lines;
    }

    /** Where and when the story began — factual lines, never prose. */
    public static List<Component> recordLines(LoreData lore) {
        List<Component> lines = new ArrayList<>();
        LoreData.Origin origin = lore.origin();

        // Three origin lines always appear in dark grey. A fourth, lighter grey death line follows
        // only once an epilogue exists.
        lines.add(Component.translatable("lore.belvaria.record.named_in", biomeName(origin.biome()))
                .withStyle(ChatFormatting.DARK_GRAY));
        lines.add(Component.translatable("lore.belvaria.record.at",
                        origin.x(), origin.y(), origin.z(), dimensionName(origin.dimension()))
                .withStyle(ChatFormatting.DARK_GRAY));
        lines.add(Component.translatable("lore.belvaria.record.on_day", origin.boundDay(), origin.boundBy())
                .withStyle(ChatFormatting.DARK_GRAY));

        lore.epilogue().ifPresent(epilogue -> lines.add(
                Component.translatable("lore.belvaria.record.died", epilogue.diedDay(), epilogue.causeOfDeath())
                        .withStyle(ChatFormatting.GRAY)));

        return lines;
    }

    private static Component biomeName(String biomeId) {
        // A parseable id such as minecraft:plains becomes the key biome.minecraft.plains. Anything
        // that fails to parse is shown verbatim.
        Identifier id = Identifier.tryParse(biomeId);
        return id == null ? Component.literal(biomeId)
                : Component.translatable("biome." + id.getNamespace() + "." + id.getPath());
    }

    private static Component dimensionName(String dimensionId) {
        Identifier id = Identifier.tryParse(dimensionId);
        // Only the path is used, and each underscore-separated word is capitalised, so
        // minecraft:the_nether reads as The Nether. Empty pieces from doubled underscores are
        // skipped.
        String path = id == null ? dimensionId : id.getPath();
        StringBuilder pretty = new StringBuilder();
        for (String word : path.split("_")) {
            if (word.isEmpty()) {
                continue;
            }
            if (!pretty.isEmpty()) {
                pretty.append(' ');
            }
            pretty.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
        }
        return Component.literal(pretty.toString());
    }

    /** Wraps at word boundaries, hard-splitting overlong words; blank input still yields one (blank) line. */
    public static List<String> wrap(String text, int limit) {
        List<String> lines = new ArrayList<>();
        // The -1 limit keeps trailing empty paragraphs, so "a" followed by a newline yields the
        // lines "a" and "".
        for (String paragraph : text.split("\n", -1)) {
            if (paragraph.isBlank()) {
                lines.add("");
                continue;
            }
            StringBuilder current = new StringBuilder();
            for (String word : paragraph.split(" ")) {
                // A word longer than the limit first flushes the current line, then is emitted in
                // limit-sized chunks. With limit 4, "aaaaaaaaaa bb" gives aaaa, aaaa and then aa.
                // The word bb then starts a new line, because "aa bb" is 5 long.
                while (word.length() > limit) {
                    if (!current.isEmpty()) {
                        lines.add(current.toString());
                        current.setLength(0);
                    }
                    lines.add(word.substring(0, limit));
                    word = word.substring(limit);
                }
                int projected = current.isEmpty() ? word.length() : current.length() + 1 + word.length();
                if (projected > limit && !current.isEmpty()) {
                    lines.add(current.toString());
                    current.setLength(0);
                }
                if (!current.isEmpty()) {
                    current.append(' ');
                }
                current.append(word);
            }
            if (!current.isEmpty()) {
                lines.add(current.toString());
            }
        }
        return lines;
    }
}
