/*
 * Lists every record in LoreStore.all as a scrollable memorial. init takes a snapshot, sorts it by
 * the origin's boundDay with the newest first, and flattens each record into its LoreFormatter
 * tale lines and record lines. Render draws the title, then either an empty-list message or each
 * entry's subject followed by its indented lines, offset by the wheel scroll and clipped to a
 * column. Done returns to the parent screen. Store changes made while the screen is open only
 * appear after init runs again.
 */
package com.belvaria.client.screen;

import com.belvaria.client.store.LoreStore;
import com.belvaria.lore.LoreData;
import com.belvaria.lore.LoreFormatter;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

/**
 * Lists every privately stored record, most recently bound first.
 */
public class MemorialScreen extends Screen {
    private static final int LINE_HEIGHT = 10;
    private static final int ENTRY_GAP = 6;

    private final Screen parent;
    private final List<Entry> entries = new ArrayList<>();

    private int scroll;

    public MemorialScreen(Screen parent) {
        super(Component.translatable("screen.belvaria.memorial"));
        this.parent = parent;
    }

    /** One stored record with its display lines. */
    private record Entry(UUID id, LoreData lore, List<Component> lines) {
    }

    @Override
    protected void init() {
        // Cleared because init runs again on every rebuild, such as a resize; otherwise every
        // record would be listed twice.
        this.entries.clear();

        Map<UUID, LoreData> stored = LoreStore.all();
        List<Map.Entry<UUID, LoreData>> ordered = new ArrayList<>(stored.entrySet());
        // Sorted by boundDay, largest first: days 12, 3 and 40 come out as 40, 12, 3. List.sort is
        // stable, so records with equal days keep the store's iteration order.
        ordered.sort(Comparator
                .<Map.Entry<UUID, LoreData>>comparingLong(e -> e.getValue().origin().boundDay())
                .reversed());

        for (Map.Entry<UUID, LoreData> record : ordered) {
            LoreData lore = record.getValue();
            List<Component> lines = new ArrayList<>();
            lines.addAll(LoreFormatter.taleLines(lore));
            lines.addAll(LoreFormatter.recordLines(lore));
            this.entries.add(new Entry(record.getKey(), lore, lines));
        }

        this.addRenderableWidget(Button.builder(CommonComponents.GUI_DONE, b -> this.onClose())
                .bounds(this.width / 2 - 100, this.height - 28, 200, 20)
                .build());
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // Same scrolling as the epitaph page: 30 pixels per wheel notch, never below 0.
        this.scroll = Math.max(0, this.scroll - (int) (scrollY * LINE_HEIGHT * 3));
        return true;
    }

    @Override
    public void onClose() {
        this.minecraft.setScreenAndShow(this.parent);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);

        graphics.centeredText(this.font, this.title, this.width / 2, 14, 0xFFFFFFFF);

        // With no records, only a centred message is drawn, and no clip is set up.
        if (this.entries.isEmpty()) {
            graphics.centeredText(this.font,
                    Component.translatable("screen.belvaria.memorial.empty").withStyle(ChatFormatting.DARK_GRAY),
                    this.width / 2, this.height / 2 - 10, 0xFF808080);
            return;
        }

        // The column is 280 pixels wide and centred (left = centre - 140). The clip from left - 6
        // to left + 286 adds 6 pixels on each side.
        int left = this.width / 2 - 140;
        int top = 34;
        int bottom = this.height - 36;
        graphics.enableScissor(left - 6, top, left + 286, bottom);

        // Each entry takes 10 pixels for its subject, 10 per line and a 6-pixel gap; for example,
        // 3 lines use 10 + 30 + 6 = 46 pixels.
        int y = top - this.scroll;
        for (Entry entry : this.entries) {
            // The check is made only at the start of each entry, so an entry that begins above
            // bottom draws all its lines, and the clip hides whatever runs past bottom.
            if (y > bottom) {
                break;
            }
            String subject = entry.lore().subject();
            graphics.text(this.font,
                    Component.literal(subject.isBlank() ? "?" : subject).withStyle(ChatFormatting.WHITE),
                    left, y, 0xFFFFFFFF);
            y += LINE_HEIGHT;

            // Lines are drawn as LoreFormatter returns them, indented 6 pixels and not wrapped to
            // the column width.
            for (Component line : entry.lines()) {
                graphics.text(this.font, line, left + 6, y, 0xFFC0C0C0);
                y += LINE_HEIGHT;
            }
            y += ENTRY_GAP;
        }

        graphics.disableScissor();
    }
}
