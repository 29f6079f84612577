/*
 * Holds the in-game settings screen, which lays out paired controls in rows and writes every
 * change straight into the shared config object as the user cycles a value. Controls for numeric
 * settings start on the nearest offered value, because the stored number may not be one of the
 * choices. Two key-binding controls can grab the next key press ahead of the screen's own key
 * handling, and the footer switches to a prompt while either is waiting. Closing the screen, by
 * the Done button or the normal close path, saves the config and returns to the parent screen.
 */
package com.belvaria.client.screen;

import com.belvaria.client.TalesKeybinds;
import com.belvaria.config.TalesConfig;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

/**
 * The configuration screen: private-tale fallback, the edit permission, the tale-length and display-distance
 * limits, the record, epitaph and armor-stand toggles, and the two remappable key bindings. The footer carries a
 * note about server settings, or a prompt while a key binding is waiting for input.
 */
public class TalesConfigScreen extends Screen {
    /**
     * Maximum tale lengths on offer; a stored length outside this list starts on its closest
     * entry.
     */
    private static final List<Integer> TALE_LENGTHS = List.of(250, 500, 1000, 2000, 4000);

    /** The display-distance settings on offer, in blocks. Snapped to the nearest of these when opened. */
    private static final List<Double> DISPLAY_DISTANCES = List.of(4.0, 6.0, 8.0, 12.0, 16.0, 24.0);

    /** Vertical spacing between rows of controls. */
    private static final int ROW_HEIGHT = 24;
    /**
     * Each control is this wide, and two columns sit side by side around the screen centre.
     */
    private static final int WIDGET_WIDTH = 150;
    /**
     * Horizontal gap between the left and right columns, split evenly either side of the centre
     * line.
     */
    private static final int GUTTER = 8;

    /**
     * Screen shown again once this one closes.
     */
    private final Screen parent;
    /**
     * Every toggle below edits this shared instance directly, so changes only reach disk when
     * onClose calls save.
     */
    private final TalesConfig config = TalesConfig.get();

    /**
     * Both key controls stay null until init runs, which is why every use checks for null.
     */
    private KeyBindControl writeKey;
    private KeyBindControl memorialKey;

    public TalesConfigScreen(Screen parent) {
        super(Component.translatable("config.belvaria.title"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        // Left column ends four pixels left of centre and the right column starts four pixels
        // right of it; for a width of 320, left is 6 and right is 164.
        int left = width / 2 - WIDGET_WIDTH - GUTTER / 2;
        int right = width / 2 + GUTTER / 2;
        // First row sits below the title drawn at y 18.
        int y = 44;

        addRenderableWidget(CycleButton.onOffBuilder(config.fallbackToPrivate)
                .withTooltip(value -> Tooltip.create(Component.translatable("config.belvaria.fallback_to_private.tip")))
                .create(left, y, WIDGET_WIDTH, 20, Component.translatable("config.belvaria.fallback_to_private"),
                        (button, value) -> config.fallbackToPrivate = value));

        // The button starts on the enum value from config.permission(), but the callback stores
        // value.key() into the editPermission field.
        addRenderableWidget(CycleButton.builder(permission ->
                        Component.translatable(permission.translationKey()), config.permission())
                .withValues(TalesConfig.Permission.values())
                .withTooltip(value -> Tooltip.create(Component.translatable("config.belvaria.edit_permission.tip")))
                .create(right, y, WIDGET_WIDTH, 20, Component.translatable("config.belvaria.edit_permission"),
                        (button, value) -> config.editPermission = value.key()));

        y += ROW_HEIGHT;

        // For a stored length of 700 the gaps are 450, 200, 300, 1300 and 3300, so the button
        // starts on 500.
        addRenderableWidget(CycleButton.builder(length -> Component.literal(String.valueOf(length)),
                        nearest(TALE_LENGTHS, config.maxTaleLength))
                .withValues(TALE_LENGTHS)
                .withTooltip(value -> Tooltip.create(Component.translatable("config.belvaria.max_tale_length.tip")))
                .create(left, y, WIDGET_WIDTH, 20, Component.translatable("config.belvaria.max_tale_length"),
                        (button, value) -> config.maxTaleLength = value));

        // The label shows the distance truncated to a whole number of blocks.
        addRenderableWidget(CycleButton.builder(distance -> Component.translatable(
                                "config.belvaria.blocks", distance.intValue()),
                        nearest(DISPLAY_DISTANCES, config.displayDistance))
                .withValues(DISPLAY_DISTANCES)
                .withTooltip(value -> Tooltip.create(Component.translatable("config.belvaria.display_distance.tip")))
                .create(right, y, WIDGET_WIDTH, 20, Component.translatable("config.belvaria.display_distance"),
                        (button, value) -> config.displayDistance = value));

        y += ROW_HEIGHT;

        addRenderableWidget(CycleButton.onOffBuilder(config.showRecord)
                .withTooltip(value -> Tooltip.create(Component.translatable("config.belvaria.show_record.tip")))
                .create(left, y, WIDGET_WIDTH, 20, Component.translatable("config.belvaria.show_record"),
                        (button, value) -> config.showRecord = value));

        addRenderableWidget(CycleButton.onOffBuilder(config.dropEpitaph)
                .withTooltip(value -> Tooltip.create(Component.translatable("config.belvaria.drop_epitaph.tip")))
                .create(right, y, WIDGET_WIDTH, 20, Component.translatable("config.belvaria.drop_epitaph"),
                        (button, value) -> config.dropEpitaph = value));

        y += ROW_HEIGHT;

        addRenderableWidget(CycleButton.onOffBuilder(config.allowArmorStands)
                .withTooltip(value -> Tooltip.create(Component.translatable("config.belvaria.allow_armor_stands.tip")))
                .create(left, y, WIDGET_WIDTH, 20, Component.translatable("config.belvaria.allow_armor_stands"),
                        (button, value) -> config.allowArmorStands = value));

        y += ROW_HEIGHT;

        // Built fresh on every init, so earlier instances from a resize are replaced.
        writeKey = new KeyBindControl(left, y, WIDGET_WIDTH, TalesKeybinds.writeTale());
        memorialKey = new KeyBindControl(right, y, WIDGET_WIDTH, TalesKeybinds.openMemorial());
        addRenderableWidget(writeKey.widget());
        addRenderableWidget(memorialKey.widget());

        // Done goes through onClose, so clicking it saves just as any other close does.
        addRenderableWidget(Button.builder(CommonComponents.GUI_DONE, button -> onClose())
                .bounds(width / 2 - 100, height - 32, 200, 20)
                .build());
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        // A binding button waiting for a key gets the press before the screen does.
        for (KeyBindControl button : new KeyBindControl[]{writeKey, memorialKey}) {
            // captureKey returning true means the press was consumed as a new binding, so the
            // screen must not also act on it, for example by closing on Escape.
            if (button != null && button.captureKey(event)) {
                // Both controls are refreshed, not only the one that captured the key.
                refreshKeyButtons();
                return true;
            }
        }
        return super.keyPressed(event);
    }

    private void refreshKeyButtons() {
        if (writeKey != null) {
            writeKey.refresh();
        }
        if (memorialKey != null) {
            memorialKey.refresh();
        }
    }

    /**
     * Picks the option closest to the current value by linear scan; the strict comparison keeps
     * the earlier option on a tie, so a distance of 10 against 8 and 12 (both gap 2) yields 8.
     * Requires a non-empty list, since getFirst throws otherwise.
     */
    private static <T extends Number> T nearest(List<T> options, double current) {
        T best = options.getFirst();
        double bestGap = Math.abs(best.doubleValue() - current);
        for (T option : options) {
            double gap = Math.abs(option.doubleValue() - current);
            if (gap < bestGap) {
                best = option;
                bestGap = gap;
            }
        }
        return best;
    }

    @Override
    public void onClose() {
        // Saving before switching screens ensures the edited values are written even when closed
        // with Escape.
        config.save();
        minecraft.setScreenAndShow(parent);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        graphics.centeredText(font, title, width / 2, 18, 0xFFFFFFFF);
        // While either binding control is waiting for input, the footer becomes a yellow prompt
        // instead of the grey server note.
        boolean listening = (writeKey != null && writeKey.isListening())
                || (memorialKey != null && memorialKey.isListening());
        Component footer = listening
                ? Component.translatable("screen.belvaria.key.listening").withStyle(ChatFormatting.YELLOW)
                : Component.translatable("config.belvaria.server_note").withStyle(ChatFormatting.DARK_GRAY);
        // Footer sits 14 pixels above the Done button, which is placed at height minus 32.
        graphics.centeredText(font, footer, width / 2, height - 46, listening ? 0xFFFFD070 : 0xFF808080);
    }
}
