// Stand-in for Fabric API's AttachmentType: a kind of data kept on an entity, with its codecs.
package net.fabricmc.fabric.api.attachment.v1;

import com.mojang.serialization.Codec;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;

public record AttachmentType<A>(Identifier identifier, Codec<A> persistenceCodec,
                                StreamCodec<? super RegistryFriendlyByteBuf, A> syncCodec) {
}
