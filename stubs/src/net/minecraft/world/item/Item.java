// Stand-in for Minecraft's Item: its id is set on its properties, and its name comes from that id.
package net.minecraft.world.item;

import java.util.Objects;
import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.component.TooltipDisplay;

public class Item {
    private final String descriptionId;

    public Item(Properties properties) {
        ResourceKey<Item> id = Objects.requireNonNull(properties.id, "Item id not set");
        this.descriptionId = "item." + id.identifier().getNamespace() + "." + id.identifier().getPath();
    }

    public Component getName(ItemStack stack) {
        return Component.translatable(descriptionId);
    }

    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display,
                                Consumer<Component> lines, TooltipFlag flag) {
    }

    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() {
        };
    }

    public static class Properties {
        private ResourceKey<Item> id;

        public Properties setId(ResourceKey<Item> id) {
            this.id = id;
            return this;
        }

        /** Stacks are never merged here, so the size is not kept. */
        public Properties stacksTo(int maxStackSize) {
            return this;
        }
    }
}
