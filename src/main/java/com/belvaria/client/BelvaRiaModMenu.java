/*
 * Gives Mod Menu a factory that builds the tales config screen from the parent screen it is opened
 * from.
 */
package com.belvaria.client;

import com.belvaria.client.screen.TalesConfigScreen;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

/** Mod Menu entrypoint. */
public class BelvaRiaModMenu implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return TalesConfigScreen::new;
    }
}
