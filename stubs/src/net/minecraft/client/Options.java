// Stand-in for Minecraft's Options: the key mappings, saved to options.txt in the game directory.
package net.minecraft.client;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.loader.api.FabricLoader;

public class Options {
    public final List<KeyMapping> keyMappings = List.copyOf(KeyMappingHelper.registered());

    public void save() {
        try {
            // Writes only key mappings, as raw codes; the game saves all options, keys by name.
            Files.writeString(FabricLoader.getInstance().getGameDir().resolve("options.txt"), keyMappings.stream()
                    .map(mapping -> "key_" + mapping.getName() + ":" + mapping.getKey().getValue() + "\n")
                    .collect(Collectors.joining()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
