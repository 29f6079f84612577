/*
 * Defines the two tale-editing payloads. SaveTale carries an entity id and the tale text from
 * client to server, and SaveRejected returns only the entity id when a save is refused. Each
 * record pairs a Type, keyed by a mod-namespaced id, with a StreamCodec that writes the fields in
 * the listed order and reads them back through the record constructor.
 */
package com.belvaria.net;

import com.belvaria.BelvaRia;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * Network payloads for editing tales.
 */
public final class ModPayloads {

    private ModPayloads() {
    }

    /** Client asks the server to write the tale's text to the entity. */
    public record SaveTale(int entityId, String tale) implements CustomPacketPayload {

        public static final Type<SaveTale> TYPE = new Type<>(BelvaRia.id("save_tale"));

        /**
         * The entity id is written as a VAR_INT, then the text as UTF-8. Both sides decode in this
         * same order, so reordering the pairs changes the wire format.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, SaveTale> CODEC = StreamCodec.composite(
                ByteBufCodecs.VAR_INT, SaveTale::entityId,
                ByteBufCodecs.STRING_UTF8, SaveTale::tale,
                SaveTale::new
        );

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    /** Server tells a client that its save for the entity was refused. */
    public record SaveRejected(int entityId) implements CustomPacketPayload {

        public static final Type<SaveRejected> TYPE = new Type<>(BelvaRia.id("save_rejected"));

        public static final StreamCodec<RegistryFriendlyByteBuf, SaveRejected> CODEC = StreamCodec.composite(
                ByteBufCodecs.VAR_INT, SaveRejected::entityId,
                SaveRejected::new
        );

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }
}
