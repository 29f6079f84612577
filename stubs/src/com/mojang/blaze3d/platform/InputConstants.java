// Stand-in for Blaze3D's InputConstants: keys by GLFW key code.
package com.mojang.blaze3d.platform;

import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

public final class InputConstants {
    public static final Key UNKNOWN = Type.KEYSYM.getOrCreate(-1);

    public static Key getKey(KeyEvent event) {
        return Type.KEYSYM.getOrCreate(event.key());
    }

    public enum Type {
        KEYSYM;

        public Key getOrCreate(int keyCode) {
            return new Key(this, keyCode);
        }
    }

    public record Key(Type type, int getValue) {
        public Component getDisplayName() {
            // Unlike the game's translated key names, this gives the character or the code.
            return Component.literal(getValue > 32 && getValue < 127 ? String.valueOf((char) getValue) : "Key " + getValue);
        }
    }
}
