/*
 * Immutable value describing a named mob's story, with a Codec for saving to disk and a
 * StreamCodec for sending over the network. Edits go through withTale and withEpilogue, which
 * return new copies and leave the origin untouched, so the place and day a story began survive
 * later rewrites. The nested Origin and Epilogue records carry their own codecs, which the outer
 * ones compose.
 */
package com.belvaria.lore;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

/** A mob's story: its subject name, the tale text, where it began and, once it died, its epilogue. */
public record LoreData(
        String subject,
        String tale,
        Origin origin,
        Optional<Epilogue> epilogue) {

    /**
     * On disk, subject and tale may be absent and then decode as empty strings. Origin must be
     * present or decoding fails. Epilogue stays absent until the mob dies.
     */
    public static final Codec<LoreData> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.STRING.optionalFieldOf("subject", "").forGetter(LoreData::subject),
            Codec.STRING.optionalFieldOf("tale", "").forGetter(LoreData::tale),
            Origin.CODEC.fieldOf("origin").forGetter(LoreData::origin),
            Epilogue.CODEC.optionalFieldOf("epilogue").forGetter(LoreData::epilogue)
    ).apply(instance, LoreData::new));

    /**
     * The network form writes every field in this order and rebuilds through the canonical
     * constructor, so the order must match the record components on both sides of the connection.
     * The epilogue is preceded by a presence flag.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, LoreData> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.STRING_UTF8, LoreData::subject,
            ByteBufCodecs.STRING_UTF8, LoreData::tale,
            Origin.STREAM_CODEC, LoreData::origin,
            ByteBufCodecs.optional(Epilogue.STREAM_CODEC), LoreData::epilogue,
            LoreData::new
    );

    /**
     * Keeps origin and any epilogue while replacing both subject and text, so callers can refresh
     * the name together with the tale.
     */
    public LoreData withTale(String newSubject, String newTale) {
        return new LoreData(newSubject, newTale, origin, epilogue);
    }

    /**
     * Replaces any existing epilogue rather than keeping the first one.
     */
    public LoreData withEpilogue(Epilogue newEpilogue) {
        return new LoreData(subject, tale, origin, Optional.of(newEpilogue));
    }

    /**
     * Whitespace-only text counts as no tale.
     */
    public boolean hasTale() {
        return !tale.isBlank();
    }

    /** Where and when a mob's story began. Kept unchanged when the tale is edited. */
    public record Origin(
            String boundBy,
            long boundDay,
            String dimension,
            String biome,
            int x,
            int y,
            int z) {

        /**
         * Persisted keys are snake_case, and all seven are required.
         */
        public static final Codec<Origin> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                Codec.STRING.fieldOf("bound_by").forGetter(Origin::boundBy),
                Codec.LONG.fieldOf("bound_day").forGetter(Origin::boundDay),
                Codec.STRING.fieldOf("dimension").forGetter(Origin::dimension),
                Codec.STRING.fieldOf("biome").forGetter(Origin::biome),
                Codec.INT.fieldOf("x").forGetter(Origin::x),
                Codec.INT.fieldOf("y").forGetter(Origin::y),
                Codec.INT.fieldOf("z").forGetter(Origin::z)
        ).apply(instance, Origin::new));

        public static final StreamCodec<RegistryFriendlyByteBuf, Origin> STREAM_CODEC = StreamCodec.composite(
                ByteBufCodecs.STRING_UTF8, Origin::boundBy,
                ByteBufCodecs.VAR_LONG, Origin::boundDay,
                ByteBufCodecs.STRING_UTF8, Origin::dimension,
                ByteBufCodecs.STRING_UTF8, Origin::biome,
                ByteBufCodecs.VAR_INT, Origin::x,
                ByteBufCodecs.VAR_INT, Origin::y,
                ByteBufCodecs.VAR_INT, Origin::z,
                Origin::new
        );
    }

    /** Closing entry, written when the mob dies and carried by its epitaph item. */
    public record Epilogue(long diedDay, String causeOfDeath) {

        /**
         * Both the death day and the cause are required keys on disk.
         */
        public static final Codec<Epilogue> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                Codec.LONG.fieldOf("died_day").forGetter(Epilogue::diedDay),
                Codec.STRING.fieldOf("cause").forGetter(Epilogue::causeOfDeath)
        ).apply(instance, Epilogue::new));

        public static final StreamCodec<RegistryFriendlyByteBuf, Epilogue> STREAM_CODEC = StreamCodec.composite(
                ByteBufCodecs.VAR_LONG, Epilogue::diedDay,
                ByteBufCodecs.STRING_UTF8, Epilogue::causeOfDeath,
                Epilogue::new
        );
    }
}
