// Stand-in for Fabric API's ServerPlayNetworking: the server's receivers, and payloads sent to a player's client.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public final class ServerPlayNetworking {
    private static final Map<CustomPacketPayload.Type<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    public static <T extends CustomPacketPayload> void registerGlobalReceiver(CustomPacketPayload.Type<T> type,
                                                                              PlayPayloadHandler<T> handler) {
        // Replaces any earlier receiver; Fabric API keeps it and returns false.
        RECEIVERS.put(type, handler);
    }

    public static void send(ServerPlayer player, CustomPacketPayload payload) {
        // The player is ignored and the payload always reaches this client; Fabric API sends to
        // that player's connection.
        ClientPlayNetworking.receive(PayloadTypeRegistry.clientboundPlay().transfer(payload));
    }

    public static boolean hasReceiver(CustomPacketPayload.Type<?> type) {
        return RECEIVERS.containsKey(type);
    }

    /** The server gets a payload from a player's client. */
    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> void receive(ServerPlayer player, T payload) {
        PlayPayloadHandler<T> handler = (PlayPayloadHandler<T>) RECEIVERS.get(payload.type());
        handler.receive(payload, new Context(Minecraft.getInstance().getSingleplayerServer(), player));
    }

    public interface PlayPayloadHandler<T extends CustomPacketPayload> {
        void receive(T payload, Context context);
    }

    public record Context(MinecraftServer server, ServerPlayer player) {
    }
}
