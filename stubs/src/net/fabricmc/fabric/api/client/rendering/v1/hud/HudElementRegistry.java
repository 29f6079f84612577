// Stand-in for Fabric API's HudElementRegistry: the HUD layers in drawing order (the game's chat draws nothing here).
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;

public final class HudElementRegistry {
    private static final List<Map.Entry<Identifier, HudElement>> LAYERS =
            new ArrayList<>(List.of(Map.entry(VanillaHudElements.CHAT, (graphics, delta) -> { })));

    public static void attachElementBefore(Identifier before, Identifier id, HudElement element) {
        int index = LAYERS.stream().map(Map.Entry::getKey).toList().indexOf(before);
        if (index < 0) {
            throw new IllegalArgumentException("No HUD layer " + before);
        }
        LAYERS.add(index, Map.entry(id, element));
    }

    /** Draws every layer of a frame. */
    public static void extractAll(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        LAYERS.forEach(layer -> layer.getValue().extractRenderState(graphics, deltaTracker));
    }
}
