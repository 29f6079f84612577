// Stand-in for Fabric API's PacketSender: named in the join event only.
package net.fabricmc.fabric.api.networking.v1;

/**
 * Empty here, while Fabric's PacketSender declares methods that send packets.
 */
public interface PacketSender {
}
