// Stand-in for Minecraft's ByteBufCodecs: variable-length numbers, UTF-8 strings and optional values.
package net.minecraft.network.codec;

import java.nio.charset.StandardCharsets;
import java.util.Optional;

import net.minecraft.network.RegistryFriendlyByteBuf;

public final class ByteBufCodecs {
    public static final StreamCodec<RegistryFriendlyByteBuf, Long> VAR_LONG =
            StreamCodec.of(RegistryFriendlyByteBuf::writeVarLong, RegistryFriendlyByteBuf::readVarLong);
    public static final StreamCodec<RegistryFriendlyByteBuf, Integer> VAR_INT =
            StreamCodec.of((buffer, value) -> buffer.writeVarLong(value), buffer -> (int) buffer.readVarLong());
    public static final StreamCodec<RegistryFriendlyByteBuf, String> STRING_UTF8 = StreamCodec.of((buffer, text) -> {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        buffer.writeVarLong(bytes.length);
        for (byte b : bytes) {
            buffer.writeByte(b);
        }
    }, buffer -> {
        // No length cap, unlike Minecraft's 32767 characters.
        byte[] bytes = new byte[(int) buffer.readVarLong()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = buffer.readByte();
        }
        return new String(bytes, StandardCharsets.UTF_8);
    });

    public static <V> StreamCodec<RegistryFriendlyByteBuf, Optional<V>> optional(StreamCodec<? super RegistryFriendlyByteBuf, V> codec) {
        return StreamCodec.of((buffer, value) -> {
            buffer.writeByte(value.isPresent() ? 1 : 0);
            value.ifPresent(present -> codec.encode(buffer, present));
        }, buffer -> buffer.readByte() == 1 ? Optional.of(codec.decode(buffer)) : Optional.empty());
    }
}
