// Stand-in for Minecraft's Player: a named player with an offline UUID, a held item, crouching and creative mode.
package net.minecraft.world.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final String name;
    private ItemStack held = ItemStack.EMPTY;
    private boolean crouching;
    private boolean creative;

    public Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public Component getName() {
        return Component.literal(name);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        // Both hands share one item here, while Minecraft keeps the main and off hand apart.
        return held;
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        held = stack;
    }

    public boolean isShiftKeyDown() {
        return crouching;
    }

    public void setShiftKeyDown(boolean crouching) {
        this.crouching = crouching;
    }

    public boolean isCreative() {
        return creative;
    }

    public void setCreative(boolean creative) {
        this.creative = creative;
    }
}
