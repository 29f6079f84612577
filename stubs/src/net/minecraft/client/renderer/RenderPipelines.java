// Stand-in for Minecraft's RenderPipelines: named only, as nothing is rendered here.
package net.minecraft.client.renderer;

public final class RenderPipelines {
    /**
     * This is a plain string here, while Minecraft's GUI_TEXTURED is a RenderPipeline.
     */
    public static final String GUI_TEXTURED = "gui_textured";
}
