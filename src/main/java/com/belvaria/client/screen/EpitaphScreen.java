/*
 * Shows one lore record as a read-only, scrollable page. init wraps the tale (in italics) and the
 * LoreFormatter record lines to PAGE_WIDTH, puts one blank line between them, and adds a Done
 * button. The mouse wheel changes a pixel scroll offset. Each render draws the subject heading,
 * then clips to the page area and draws the cached lines from there. Closing returns to the parent
 * screen given to the constructor.
 */
package com.belvaria.client.screen;

import com.belvaria.lore.LoreData;
import com.belvaria.lore.LoreFormatter;
import com.belvaria.lore.TaleText;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

/**
 * Reads an entity's lore: tale, then its record lines.
 * Mouse wheel scrolls; the body is clipped to the page.
 */
public class EpitaphScreen extends Screen {
    private static final int PAGE_WIDTH = 240;
    private static final int LINE_HEIGHT = 10;
    private static final int MARGIN = 20;

    private final Screen parent;
    private final LoreData lore;
    private final List<FormattedCharSequence> lines = new ArrayList<>();
    private int scroll;

    public EpitaphScreen(Screen parent, LoreData lore) {
        super(Component.translatable("screen.belvaria.epitaph"));
        this.parent = parent;
        this.lore = lore;
    }

    @Override
    protected void init() {
        // init runs again whenever the screen is rebuilt, for example on resize, so the cached
        // lines are cleared first; without this the text would be appended a second time.
        lines.clear();

        // Tale in italics, then the record lines — all wrapped to the page width.
        lines.addAll(this.font.split(
                Component.empty().withStyle(ChatFormatting.ITALIC).append(TaleText.render(this.lore.tale())),
                PAGE_WIDTH));
        // One empty line separates the tale from the record lines below it.
        lines.add(FormattedCharSequence.EMPTY);
        for (Component line : LoreFormatter.recordLines(this.lore)) {
            lines.addAll(this.font.split(line, PAGE_WIDTH));
        }

        this.addRenderableWidget(Button.builder(CommonComponents.GUI_DONE, b -> this.onClose())
                .bounds(this.width / 2 - 100, this.height - 28, 200, 20)
                .build());
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // One wheel notch (scrollY 1.0) moves 30 pixels, which is three lines. The offset never
        // goes below 0, so the first line cannot be pushed down past the top; for example, scroll
        // 20 plus one notch up gives max(0, 20 - 30) = 0.
        scroll = Math.max(0, scroll - (int) (scrollY * LINE_HEIGHT * 3));
        return true;
    }

    @Override
    public void onClose() {
        this.minecraft.setScreenAndShow(this.parent);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);

        // A blank subject is shown as "?" in the heading.
        String subject = this.lore.subject().isBlank() ? "?" : this.lore.subject();

        graphics.centeredText(this.font,
                Component.translatable("item.belvaria.epitaph.named", subject),
                this.width / 2, 16, 0xFFFFFFFF);

        int left = this.width / 2 - PAGE_WIDTH / 2;
        int top = MARGIN + 20;
        int bottom = this.height - 36;
        // The clip is the page column widened by 8 pixels on each side. It hides lines that
        // scrolling has moved above top or below bottom.
        graphics.enableScissor(left - 8, top, left + PAGE_WIDTH + 8, bottom);

        // Drawing starts scroll pixels above top. Lines above top are still drawn but clipped, and
        // the loop stops at the first line past bottom because every later line would be clipped
        // too.
        int y = top - scroll;
        for (FormattedCharSequence line : lines) {
            if (y > bottom) {
                break;
            }
            graphics.text(this.font, line, left, y, 0xFFE8E0D0);
            y += LINE_HEIGHT;
        }

        graphics.disableScissor();
    }
}
