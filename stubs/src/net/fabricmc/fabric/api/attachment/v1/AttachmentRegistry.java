// Stand-in for Fabric API's AttachmentRegistry: builds and registers attachment types, each id once.
package net.fabricmc.fabric.api.attachment.v1;

import com.mojang.serialization.Codec;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;

public final class AttachmentRegistry {
    private static final Set<Identifier> IDS = new HashSet<>();

    public static <A> Builder<A> builder() {
        return new Builder<>();
    }

    public static final class Builder<A> {
        /**
         * Both persistent and syncWith drop their arguments here, unlike Fabric API, whose builder
         * keeps them for saving and syncing the attachment.
         */
        public Builder<A> persistent(Codec<A> codec) {
            return this;
        }

        public Builder<A> syncWith(StreamCodec<? super RegistryFriendlyByteBuf, A> codec, AttachmentSyncPredicate predicate) {
            return this;
        }

        public AttachmentType<A> buildAndRegister(Identifier id) {
            if (!IDS.add(id)) {
                throw new IllegalArgumentException("Attachment registered twice: " + id);
            }
            return new AttachmentType<>(id);
        }
    }
}
