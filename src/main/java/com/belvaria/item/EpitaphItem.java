/*
 * Item that carries a dead mob's LoreData component and displays it. Its name includes the mob's
 * subject. Its tooltip lists the wrapped tale, then the origin and death record from
 * LoreFormatter, then a hint line.
 */
package com.belvaria.item;

import com.belvaria.lore.LoreData;
import com.belvaria.lore.LoreFormatter;
import com.belvaria.registry.ModComponents;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;

/** A mob's headstone: the tale it carried, sealed at the moment it fell. */
public class EpitaphItem extends Item {

    /** Tale lines shown in the tooltip before it is cut off with an ellipsis. */
    private static final int TOOLTIP_TALE_LINES = 4;

    public EpitaphItem(Properties properties) {
        super(properties);
    }

    @Override
    public Component getName(ItemStack stack) {
        // Without lore, or with a blank subject, the plain item name is used instead of the named
        // variant.
        LoreData lore = stack.get(ModComponents.LORE);
        if (lore == null || lore.subject().isBlank()) {
            return super.getName(stack);
        }
        return Component.translatable("item.belvaria.epitaph.named", lore.subject());
    }

    @Override
    public void appendHoverText(ItemStack stack, Item.TooltipContext context, TooltipDisplay display,
                                Consumer<Component> lines, TooltipFlag flag) {
        LoreData lore = stack.get(ModComponents.LORE);
        if (lore == null) {
            lines.accept(Component.translatable("item.belvaria.epitaph.blank").withStyle(ChatFormatting.DARK_GRAY));
            return;
        }

        List<Component> tale = LoreFormatter.taleLines(lore);
        // Only the first four wrapped lines are shown. With six lines, lines five and six are
        // dropped and a grey ellipsis marks the cut.
        tale.stream().limit(TOOLTIP_TALE_LINES).forEach(lines);
        if (tale.size() > TOOLTIP_TALE_LINES) {
            lines.accept(Component.literal("…").withStyle(ChatFormatting.DARK_GRAY));
        }

        // Record lines are never truncated, so the origin and any death line always appear below
        // the tale.
        LoreFormatter.recordLines(lore).forEach(lines);
        lines.accept(Component.translatable("item.belvaria.epitaph.read_hint").withStyle(ChatFormatting.DARK_GRAY));
    }
}
