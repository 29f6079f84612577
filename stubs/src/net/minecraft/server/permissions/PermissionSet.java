// Stand-in for Minecraft's PermissionSet: what a player may do, by op level.
package net.minecraft.server.permissions;

public interface PermissionSet {
    boolean hasPermission(int permission);
}
