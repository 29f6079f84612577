// Stand-in for Minecraft's Holder: a registered value, known here by its id.
package net.minecraft.core;

public interface Holder<T> {
    String getRegisteredName();
}
