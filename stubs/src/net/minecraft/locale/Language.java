// Stand-in for Minecraft's Language: the English text of every assets/*/lang/en_us.json on the classpath.
package net.minecraft.locale;

import com.google.gson.JsonParser;

import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.network.chat.Component;

public final class Language {
    /**
     * Only %s and %n$s are replaced, so %% stays as two signs, which Minecraft turns into one.
     */
    private static final Pattern ARGUMENT = Pattern.compile("%(?:(\\d+)\\$)?s");
    private static Map<String, String> strings;

    private Language() {
    }

    public static String translate(String key, Object... args) {
        // Always English text from each namespace's en_us.json, while Minecraft loads the chosen
        // language on top of it.
        String pattern = load().getOrDefault(key, key);
        Matcher matcher = ARGUMENT.matcher(pattern);
        StringBuilder out = new StringBuilder();
        int next = 0;
        while (matcher.find()) {
            int index = matcher.group(1) == null ? next++ : Integer.parseInt(matcher.group(1)) - 1;
            Object arg = index < args.length ? args[index] : "";
            String text = arg instanceof Component component ? component.getString() : String.valueOf(arg);
            matcher.appendReplacement(out, Matcher.quoteReplacement(text));
        }
        return matcher.appendTail(out).toString();
    }

    private static synchronized Map<String, String> load() {
        if (strings != null) {
            return strings;
        }
        strings = new HashMap<>();
        try {
            for (URL url : java.util.Collections.list(Language.class.getClassLoader().getResources("assets"))) {
                URI uri = url.toURI();
                if (uri.getScheme().equals("jar")) {
                    FileSystems.newFileSystem(uri, Map.of());
                }
                try (Stream<Path> namespaces = Files.list(Path.of(uri))) {
                    for (Path file : namespaces.map(ns -> ns.resolve("lang/en_us.json")).filter(Files::exists).toList()) {
                        JsonParser.parseString(Files.readString(file)).getAsJsonObject().entrySet()
                                .forEach(entry -> strings.put(entry.getKey(), entry.getValue().getAsString()));
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Could not read the language files", e);
        }
        return strings;
    }
}
