package com.belvaria.client.screen;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.ChatFormatting;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;

import org.lwjgl.glfw.GLFW;

/**
 * A rebindable-key button in the vanilla controls style: it displays the current
 * binding, captures the next keypress while armed, and flags clashes.
 */
public class KeyBindControl {
    private final KeyMapping mapping;
    private final Button button;

    /**
     * While true, the next key offered to captureKey is taken as the new binding.
     */
    private boolean listening;

    public KeyBindControl(int x, int y, int width, KeyMapping mapping) {
        this.mapping = mapping;
        this.button = Button.builder(Component.empty(), b -> this.startListening())
                .bounds(x, y, width, 20)
                .build();
        // The button is built with an empty label, so it has to be filled here.
        this.refresh();
    }

    public Button widget() {
        return this.button;
    }

    public boolean isListening() {
        return this.listening;
    }

    private void startListening() {
        this.listening = true;
        this.refresh();
    }

    /** Offer a keypress; consumed and applied only while listening. */
    public boolean captureKey(KeyEvent event) {
        // Returning false leaves the key for the caller to handle normally.
        if (!this.listening) {
            return false;
        }
        // Escape clears the binding.
        this.bind(event.key() == GLFW.GLFW_KEY_ESCAPE
                ? InputConstants.UNKNOWN
                : InputConstants.getKey(event));
        return true;
    }

    /** Assign a key, save the options and stop listening. */
    private void bind(InputConstants.Key key) {
        this.mapping.setKey(key);
        KeyMapping.resetMapping(); // rebuild the lookup so the new key takes effect at once
        // The new binding is written to the options file at once, not when the screen closes.
        Minecraft.getInstance().options.save();
        this.listening = false;
        this.refresh();
    }

    public void refresh() {
        if (this.listening) {
            // While armed, the label shows the old key between markers in yellow, and conflicts
            // are not checked.
            this.button.setMessage(Component.literal("> ")
                    .append(this.mapping.getTranslatedKeyMessage().copy())
                    .append(" <")
                    .withStyle(ChatFormatting.YELLOW));
            return;
        }

        MutableComponent current = this.mapping.isUnbound()
                ? Component.translatable("screen.belvaria.key.unbound").withStyle(ChatFormatting.DARK_GRAY)
                : this.mapping.getTranslatedKeyMessage().copy();

        // A key shared with another binding is shown in red.
        if (!this.mapping.isUnbound() && this.hasConflict()) {
            current = current.withStyle(ChatFormatting.RED);
        }

        this.button.setMessage(Component.translatable(this.mapping.getName())
                .append(": ").append(current));
    }

    /** Whether any other non-debug binding uses the same key. */
    public boolean hasConflict() {
        for (KeyMapping other : Minecraft.getInstance().options.keyMappings) {
            // Other mappings only, skipping unbound ones and any whose name starts with
            // "key.debug.". The match uses KeyMapping.same.
            if (other != this.mapping && !other.isUnbound() && !other.getName().startsWith("key.debug.") && this.mapping.same(other)) {
                return true;
            }
        }
        return false;
    }
}
