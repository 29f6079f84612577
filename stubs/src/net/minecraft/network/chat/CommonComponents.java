// Stand-in for Minecraft's CommonComponents: the game's shared button labels.
package net.minecraft.network.chat;

public final class CommonComponents {
    /**
     * These are literal English here, while Minecraft's are translatable.
     */
    public static final Component GUI_DONE = Component.literal("Done");
    public static final Component GUI_CANCEL = Component.literal("Cancel");
}
