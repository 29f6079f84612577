package com.belvaria.client.hud;

import com.belvaria.BelvaRia;
import com.belvaria.client.lore.ClientLore;
import com.belvaria.client.lore.LoreScope;
import com.belvaria.client.lore.LoreTargeting;
import com.belvaria.config.TalesConfig;
import com.belvaria.lore.LoreData;
import com.belvaria.lore.LoreFormatter;
import com.belvaria.lore.TaleText;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.minecraft.ChatFormatting;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.entity.Entity;

/**
 * The hover card shown while crouching and looking at an entity with a tale:
 * the entity's name, the italic tale and, if enabled, the record lines.
 * Fades in and out.
 */
public final class LoreCardHud implements HudElement {

    private static final int PADDING = 10;
    private static final int LINE_HEIGHT = 10;
    private static final int MAX_WIDTH = 220;
    private static final int SCREEN_MARGIN = 8;
    /** Per-second alpha change when the card fades in or out. */
    private static final float FADE_PER_SECOND = 6.0f;
    private static final Identifier CARD_SPRITE = BelvaRia.id("lore_card");

    /**
     * The fade level is kept between 0 and 1 by the clamps in extractRenderState, and it sets the
     * alpha byte of every tint used in draw.
     */
    private float alpha;
    // Kept while the card fades out; cleared once it is fully hidden.
    private Entity lastTarget;

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        Minecraft client = Minecraft.getInstance();
        Entity target = shouldShow(client) ? findLoreTarget(client) : null;
        if (target != null) {
            lastTarget = target;
        }

        // Real-time delta ticks divided by 20 gives seconds. At 6 per second, a one-tick frame
        // moves alpha by 0.3, so a full fade takes about a sixth of a second.
        float step = deltaTracker.getRealtimeDeltaTicks() / 20.0f * FADE_PER_SECOND;
        alpha = target != null ? Math.min(1.0f, alpha + step) : Math.max(0.0f, alpha - step);
        // Below 0.01 the card counts as hidden and the kept target is dropped; lastTarget is also
        // null until any target has been seen.
        if (alpha <= 0.01f || lastTarget == null) {
            lastTarget = null;
            return;
        }

        // If the entity no longer has client lore, nothing is drawn this frame, even while fading.
        ClientLore.forEntity(lastTarget).ifPresent(entry -> draw(client, graphics, lastTarget, entry));
    }

    /** Only while crouching and with no screen open. */
    private boolean shouldShow(Minecraft client) {
        return client.player != null && client.level != null
                && client.gui.screen() == null && client.player.isShiftKeyDown();
    }

    private void draw(Minecraft client, GuiGraphicsExtractor graphics, Entity target, ClientLore.Entry entry) {
        LoreData lore = entry.data();

        List<FormattedCharSequence> taleLines = client.font.split(
                Component.empty().withStyle(ChatFormatting.ITALIC).append(TaleText.render(lore.tale())),
                MAX_WIDTH - 2 * PADDING);
        List<Component> recordLines = TalesConfig.get().showRecord ? LoreFormatter.recordLines(lore) : List.of();

        // Named entities show their custom name, and all others show their entity type's name.
        Component title = target.hasCustomName() ? target.getCustomName() : target.getType().getDescription();

        int boxWidth = MAX_WIDTH;
        // The card is centered horizontally, and its preferred top sits 18 pixels below the
        // screen's vertical center.
        int boxLeft = (graphics.guiWidth() - boxWidth) / 2;
        int preferredTop = graphics.guiHeight() / 2 + 18;

        // Fit the tale between the card's other rows and the screen margins;
        // if it overflows, cut it and end with an ellipsis.
        int chrome = 3 * PADDING + (recordLines.isEmpty() ? 0 : 4) + recordLines.size() * LINE_HEIGHT;
        // chrome counts three paddings (top, bottom and the title row, since PADDING equals
        // LINE_HEIGHT) plus the record block. With two record lines, chrome is 30+4+20=54, so a
        // 240-high screen allows (240-16-54)/10=17 tale rows, and the budget is never below 1.
        int rowBudget = Math.max(1, (graphics.guiHeight() - 2 * SCREEN_MARGIN - chrome) / LINE_HEIGHT);
        boolean truncated = taleLines.size() > rowBudget;
        if (truncated) {
            // One kept row gives way to the ellipsis so the total stays within the budget. A
            // budget of 1 still keeps one row plus the ellipsis, which is two rows.
            taleLines = new ArrayList<>(taleLines.subList(0, Math.max(1, rowBudget - 1)));
            taleLines.add(Component.literal("…").withStyle(ChatFormatting.GRAY).getVisualOrderText());
        }

        // The leading 1 is the title row.
        int lineCount = 1 + taleLines.size() + recordLines.size();
        int boxHeight = 2 * PADDING + lineCount * LINE_HEIGHT + (recordLines.isEmpty() ? 0 : 4);

        // The card is first pulled up to end above the bottom margin, then pushed down to the top
        // margin; if it is taller than the screen, the top margin wins and the bottom overflows.
        int boxTop = Math.min(preferredTop, graphics.guiHeight() - boxHeight - SCREEN_MARGIN);
        boxTop = Math.max(SCREEN_MARGIN, boxTop);

        // The high byte of the tint carries the fade alpha.
        int fadedWhite = 0xFFFFFF | (((int) (alpha * 255)) << 24);
        // For example, alpha 0.5 gives (int)127.5 = 127 as the tint's alpha byte.
        graphics.blitSprite(RenderPipelines.GUI_TEXTURED, CARD_SPRITE, boxLeft, boxTop, boxWidth, boxHeight, fadedWhite);

        int lineY = boxTop + PADDING;
        graphics.text(client.font, title, boxLeft + PADDING, lineY, fadedWhite);
        // Private tales get a grey scope label aligned to the right edge of the title row.
        if (entry.scope() == LoreScope.PRIVATE) {
            Component privateTag = LoreScope.PRIVATE.label();
            graphics.text(client.font, privateTag, boxLeft + boxWidth - PADDING - client.font.width(privateTag),
                    lineY, 0x808080 | (((int) (alpha * 255)) << 24));
        }
        lineY += LINE_HEIGHT;

        for (FormattedCharSequence row : taleLines) {
            graphics.text(client.font, row, boxLeft + PADDING, lineY, 0xE8E0D0 | (((int) (alpha * 255)) << 24));
            lineY += LINE_HEIGHT;
        }

        if (!recordLines.isEmpty()) {
            // This 4-pixel gap before the record lines matches the 4 added to both chrome and
            // boxHeight.
            lineY += 4;
            for (Component line : recordLines) {
                graphics.text(client.font, line, boxLeft + PADDING, lineY, 0x909090 | (((int) (alpha * 255)) << 24));
                lineY += LINE_HEIGHT;
            }
        }
    }

    /** The looked-at entity within display distance that has lore. */
    private Entity findLoreTarget(Minecraft client) {
        // The search uses the configured display distance and accepts only entities that have an
        // entry in the client lore.
        return LoreTargeting.find(client, TalesConfig.get().displayDistance,
                candidate -> ClientLore.forEntity(candidate).isPresent());
    }
}
