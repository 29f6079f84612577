// Stand-in for Fabric API's ClientPlayNetworking: payloads to the joined server, and the client's receivers.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

public final class ClientPlayNetworking {
    private static final Map<CustomPacketPayload.Type<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    public static <T extends CustomPacketPayload> void registerGlobalReceiver(CustomPacketPayload.Type<T> type,
                                                                              PlayPayloadHandler<T> handler) {
        // A second registration replaces the first; Fabric API keeps the old one and returns
        // false.
        RECEIVERS.put(type, handler);
    }

    /** True when the joined server has a receiver for the payload. */
    public static boolean canSend(CustomPacketPayload.Type<?> type) {
        // True only with an integrated server that registered the type; Fabric API asks what the
        // connected server declared.
        return Minecraft.getInstance().getSingleplayerServer() != null && ServerPlayNetworking.hasReceiver(type);
    }

    public static void send(CustomPacketPayload payload) {
        if (!canSend(payload.type())) {
            throw new IllegalStateException("The server cannot receive " + payload.type().id());
        }
        ServerPlayNetworking.receive((ServerPlayer) Minecraft.getInstance().player,
                PayloadTypeRegistry.serverboundPlay().transfer(payload));
    }

    /** The client gets a payload from the server. */
    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> void receive(T payload) {
        PlayPayloadHandler<T> handler = (PlayPayloadHandler<T>) RECEIVERS.get(payload.type());
        if (handler != null) {
            handler.receive(payload, new Context(Minecraft.getInstance()));
        }
    }

    public interface PlayPayloadHandler<T extends CustomPacketPayload> {
        void receive(T payload, Context context);
    }

    public record Context(Minecraft client) {
    }
}
