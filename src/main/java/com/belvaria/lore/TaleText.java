package com.belvaria.lore;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;

/**
 * Converts a tale's raw text into a Minecraft {@link Component} and word-wrapped
 * lines.
 * <p>
 * Uses Minecraft's formatting codes with an {@code &} prefix:
 * <ul>
 *   <li>{@code &0}-{@code &f} &mdash; colours (Minecraft's palette)</li>
 *   <li>{@code &l} bold, {@code &o} italic, {@code &m} strikethrough,
 *       {@code &n} underline</li>
 *   <li>{@code &r} resets to plain</li>
 *   <li>{@code &k} is ignored &mdash; obfuscated text would only show
 *       meaningless glyphs</li>
 *   <li>{@code &&} writes a literal {@code &}</li>
 * </ul>
 * A {@code §} sign in the text is not treated as a code here.
 * <p>
 * Wrapping works on words; only a word longer than the line is split.
 */
public final class TaleText {

    private static final char OBFUSCATED = 'k';
    private static final char ESCAPE = '&';

    private TaleText() {
    }

    /** Renders raw tale text into a single styled component. */
    public static Component render(String raw) {
        // Newlines are kept as plain characters here; only wrapped() turns them into separate
        // lines.
        return toComponent(parse(raw));
    }

    /** Word-wraps the raw text into styled lines. */
    public static List<Component> wrapped(String raw, int limit) {
        List<Component> lines = new ArrayList<>();
        for (List<StyledChar> line : wrap(parse(raw), limit)) {
            lines.add(toComponent(line));
        }
        return lines;
    }

    /** The plain text, with all formatting codes removed (for length checks). */
    public static String strip(String raw) {
        StringBuilder out = new StringBuilder(raw.length());
        // Only codes are removed; spaces and newlines stay. For example, "&lHi" gives "Hi".
        for (StyledChar styled : parse(raw)) {
            out.append(styled.character());
        }
        return out.toString();
    }

    /** Walks the raw text, turning formatting codes into per-character styles. */
    private static List<StyledChar> parse(String raw) {
        // The output never has more characters than the input, so the input length is enough
        // capacity.
        List<StyledChar> out = new ArrayList<>(raw.length());
        Style style = Style.EMPTY;

        for (int i = 0; i < raw.length(); i++) {
            char c = raw.charAt(i);

            // A lone & at the very end has no code after it, so it stays as text.
            if (c != ESCAPE || i + 1 >= raw.length()) {
                out.add(new StyledChar(c, style));
                continue;
            }

            char next = raw.charAt(i + 1);
            if (next == ESCAPE) {
                // && keeps one literal &, and must not trigger the next pair.
                out.add(new StyledChar(ESCAPE, style));
                i++;
                continue;
            }

            // An unknown code keeps the & as written, so "&z" shows both characters.
            ChatFormatting format = ChatFormatting.getByCode(next);
            if (format == null) {
                // Not a formatting code - keep the & and read on normally.
                out.add(new StyledChar(c, style));
                continue;
            }

            // The code pair adds no characters; the increment skips the code letter.
            style = apply(style, format, next);
            i++;
        }

        return out;
    }

    private static Style apply(Style current, ChatFormatting format, char code) {
        // Codes may be upper case, such as "&L", so the checks use the lower-case form.
        char lower = Character.toLowerCase(code);

        // Obfuscated text would turn into noise, so this code is ignored.
        if (lower == OBFUSCATED) {
            // Returning the current style lets earlier bold or colour carry on past &k.
            return current;
        }
        if (format == ChatFormatting.RESET) {
            return Style.EMPTY;
        }
        if (isColour(lower)) {
            // A colour ends the previous formatting, as it does in the game.
            return Style.EMPTY.withColor(format);
        }
        // Bold, italic and the like stack onto the current colour and onto each other.
        return current.applyFormat(format);
    }

    private static boolean isColour(char code) {
        return (code >= '0' && code <= '9') || (code >= 'a' && code <= 'f');
    }

    /**
     * The limit counts characters, not rendered width. Newline characters end a line and are not
     * copied into the output.
     */
    private static List<List<StyledChar>> wrap(List<StyledChar> input, int limit) {
        List<List<StyledChar>> lines = new ArrayList<>();
        List<StyledChar> line = new ArrayList<>();
        List<StyledChar> word = new ArrayList<>();

        for (StyledChar styled : input) {
            if (styled.character() == '\n') {
                flushWord(lines, line, word, limit);
                // The line list is reused, so it is copied. A blank raw line becomes an empty line
                // here.
                lines.add(new ArrayList<>(line));
                line.clear();
                continue;
            }

            if (styled.character() == ' ') {
                // A space ends the word. Spaces at the start of a line are
                // skipped.
                flushWord(lines, line, word, limit);
                if (!line.isEmpty()) {
                    line.add(styled);
                }
                continue;
            }

            word.add(styled);

            // A word wider than the whole line cannot be kept whole, so it has
            // to be split rather than sent off the edge of the page.
            if (word.size() >= limit) {
                // With limit 5, "abcdefgh" becomes "abcde" and "fgh".
                flushWord(lines, line, word, limit);
            }
        }

        flushWord(lines, line, word, limit);
        // A trailing newline therefore adds no empty line at the end.
        if (!line.isEmpty()) {
            lines.add(line);
        }
        return lines;
    }

    /**
     * Adds a finished word to the line, starting a new one first if it will not
     * fit.
     */
    private static void flushWord(List<List<StyledChar>> lines, List<StyledChar> line, List<StyledChar> word, int limit) {
        if (word.isEmpty()) {
            return;
        }

        // Spaces already on the line count towards the width. A word on an empty line is always
        // placed, even if it is too long.
        if (line.size() + word.size() > limit && !line.isEmpty()) {
            // The space before a wrapped word is dropped.
            while (!line.isEmpty() && line.getLast().character() == ' ') {
                line.removeLast();
            }
            lines.add(new ArrayList<>(line));
            line.clear();
        }

        line.addAll(word);
        word.clear();
    }

    /** Joins a line of styled characters into one component, merging like styles. */
    private static Component toComponent(List<StyledChar> chars) {
        MutableComponent result = Component.empty();
        if (chars.isEmpty()) {
            return result;
        }

        StringBuilder run = new StringBuilder();
        // Starting with the first style means no empty leading literal is emitted.
        Style runStyle = chars.getFirst().style();

        for (StyledChar styled : chars) {
            // Styles are compared with equals, so neighbouring characters with the same style
            // share one literal.
            if (!styled.style().equals(runStyle)) {
                result.append(Component.literal(run.toString()).withStyle(runStyle));
                run.setLength(0);
                runStyle = styled.style();
            }
            run.append(styled.character());
        }

        result.append(Component.literal(run.toString()).withStyle(runStyle));
        return result;
    }

    private record StyledChar(char character, Style style) {
    }
}
