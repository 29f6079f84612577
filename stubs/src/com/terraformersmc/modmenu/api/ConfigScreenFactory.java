// Stand-in for Mod Menu's ConfigScreenFactory: makes a mod's config screen over the parent screen.
package com.terraformersmc.modmenu.api;

import net.minecraft.client.gui.screens.Screen;

public interface ConfigScreenFactory<S extends Screen> {
    S create(Screen parent);
}
