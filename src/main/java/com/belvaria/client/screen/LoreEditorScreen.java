/*
 * Edits an entity's tale. init builds a multi-line edit box capped at the given character limit
 * and filled with the initial tale, plus Save and Cancel buttons. Save hands the box's raw text to
 * LoreWriter.save and closes the screen. Each render draws the title, the scope label, a
 * remaining-character count, a hint line and a preview of the rendered tale. The render positions
 * repeat init's top of 48 and BOX_HEIGHT as literals, so a layout change must be made in both
 * places.
 */
package com.belvaria.client.screen;

import com.belvaria.client.lore.LoreScope;
import com.belvaria.client.lore.LoreWriter;
import com.belvaria.lore.TaleText;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.MultiLineEditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.entity.Entity;

/**
 * The page an entity's tale is written on, with a remaining-character count
 * and a short preview of the rendered text.
 */
public class LoreEditorScreen extends Screen {
    private static final int BOX_WIDTH = 280;
    private static final int BOX_HEIGHT = 140;
    private static final int BUTTON_WIDTH = 100;
    private static final int PREVIEW_LINES = 3;

    private final Entity subject;
    private final String initialTale;
    private final LoreScope scope;
    private final int characterLimit;

    private MultiLineEditBox editBox;

    /**
     * The scope is only shown as a label. LoreWriter.save picks the real destination again through
     * LoreScope.forNewTale when Save is pressed, so the label describes the state when the screen
     * was opened.
     */
    public LoreEditorScreen(Entity subject, String initialTale, LoreScope scope, int characterLimit) {
        super(Component.translatable("screen.belvaria.editor",
                subject.hasCustomName() ? subject.getCustomName().getString() : subject.getName().getString()));
        this.subject = subject;
        this.initialTale = initialTale;
        this.scope = scope;
        this.characterLimit = characterLimit;
    }

    @Override
    protected void init() {
        // Centres the box horizontally; for example, a 400-pixel-wide screen gives left = (400 -
        // 280) / 2 = 60.
        int left = (this.width - BOX_WIDTH) / 2;
        int top = 48;

        this.editBox = new MultiLineEditBox.Builder()
                .setX(left)
                .setY(top)
                .setPlaceholder(Component.translatable("screen.belvaria.placeholder"))
                .build(this.font, BOX_WIDTH, BOX_HEIGHT, Component.translatable("screen.belvaria.tale"));
        // The limit is applied to the box so typing stops at characterLimit characters, which the
        // remaining count below relies on.
        this.editBox.setCharacterLimit(this.characterLimit);
        this.editBox.setValue(this.initialTale);
        this.addRenderableWidget(this.editBox);

        // Both buttons sit 12 pixels below the box. Save is aligned to its left edge, and Cancel
        // ends at its right edge: left + 280 - 100 = left + 180.
        int buttonY = top + BOX_HEIGHT + 12;
        this.addRenderableWidget(Button.builder(Component.translatable("screen.belvaria.save"),
                        b -> this.save())
                .bounds(left, buttonY, BUTTON_WIDTH, 20)
                .build());
        this.addRenderableWidget(Button.builder(CommonComponents.GUI_CANCEL, b -> this.onClose())
                .bounds(left + BOX_WIDTH - BUTTON_WIDTH, buttonY, BUTTON_WIDTH, 20)
                .build());

        this.setInitialFocus(this.editBox);
    }

    private void save() {
        // The raw text goes out unchanged. Any sanitizing and length trimming happen in
        // LoreWriter, and a blank text saved privately clears the stored record there.
        LoreWriter.save(this.subject, this.editBox.getValue());
        this.onClose();
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);

        graphics.centeredText(this.font, this.title, this.width / 2, 18, 0xFFFFFFFF);
        graphics.centeredText(this.font,
                Component.translatable("screen.belvaria.writing_as", this.scope.label()),
                this.width / 2, 32, 0xFFA0A0A0);

        // Same left edge as the box in init.
        int left = (this.width - BOX_WIDTH) / 2;
        // For example, a limit of 500 with 470 characters typed leaves 30. That is under 50, so
        // the count is drawn in the reddish colour instead of grey.
        int remaining = this.characterLimit - this.editBox.getValue().length();
        // Text rows sit at fixed offsets under the box: the count at 48 + 140 + 38 = 226, the hint
        // at 238, and the preview from 252.
        graphics.text(this.font,
                Component.translatable("screen.belvaria.remaining", remaining),
                left, 48 + BOX_HEIGHT + 38, remaining < 50 ? 0xFFFF8080 : 0xFF808080);
        graphics.text(this.font,
                Component.translatable("screen.belvaria.codes_hint").withStyle(ChatFormatting.DARK_GRAY),
                left, 48 + BOX_HEIGHT + 50, 0xFF707070);

        this.drawPreview(graphics, left, 48 + BOX_HEIGHT + 64);
    }

    /** The first few wrapped lines of the tale as it will be rendered. */
    private void drawPreview(GuiGraphicsExtractor graphics, int left, int top) {
        String raw = this.editBox.getValue();
        // A blank tale draws no preview at all, not even the ellipsis.
        if (raw.isBlank()) {
            return;
        }

        // The preview uses the same italic style and TaleText.render as the epitaph page, but it
        // wraps to BOX_WIDTH (280) rather than that page's width of 240.
        List<FormattedCharSequence> wrapped = this.font.split(
                Component.empty().withStyle(ChatFormatting.ITALIC).append(TaleText.render(raw)),
                BOX_WIDTH);

        // At most PREVIEW_LINES rows are drawn, 10 pixels apart; for example, 5 wrapped lines give
        // 3 drawn rows.
        int shown = Math.min(wrapped.size(), PREVIEW_LINES);
        for (int i = 0; i < shown; i++) {
            graphics.text(this.font, wrapped.get(i), left, top + i * 10, 0xFFE8E0D0);
        }

        // When lines were cut off, an ellipsis goes on the row just after the last one shown.
        if (wrapped.size() > shown) {
            graphics.text(this.font,
                    Component.literal("…").withStyle(ChatFormatting.DARK_GRAY),
                    left, top + shown * 10, 0xFF707070);
        }
    }
}
