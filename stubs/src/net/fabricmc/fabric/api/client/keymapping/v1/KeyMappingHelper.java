// Stand-in for Fabric API's KeyMappingHelper: mods' key mappings, added to the options when the client starts.
package net.fabricmc.fabric.api.client.keymapping.v1;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;

public final class KeyMappingHelper {
    private static final List<KeyMapping> REGISTERED = new ArrayList<>();

    public static KeyMapping registerKeyMapping(KeyMapping mapping) {
        // Adds duplicates; Fabric API throws instead.
        REGISTERED.add(mapping);
        return mapping;
    }

    public static List<KeyMapping> registered() {
        return REGISTERED;
    }
}
