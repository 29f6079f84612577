// Stand-in for Minecraft's ClientPacketListener: the client's side of the connection.
package net.minecraft.client.multiplayer;

import net.minecraft.network.protocol.game.ClientboundDamageEventPacket;

public class ClientPacketListener {
    /** The game plays the hurt effects here; the stand-in calls it whenever an entity is hurt. */
    public void handleDamageEvent(ClientboundDamageEventPacket packet) {
    }
}
