// Stand-in for DataFixerUpper's RecordCodecBuilder: a record as a JSON object, one MapCodec for each field.
package com.mojang.serialization.codecs;

import com.google.gson.JsonObject;
import com.mojang.datafixers.util.Function4;
import com.mojang.datafixers.util.Function7;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;

public final class RecordCodecBuilder<O, F> {
    private final MapCodec<F> field;
    private final Function<O, F> getter;

    public RecordCodecBuilder(MapCodec<F> field, Function<O, F> getter) {
        this.field = field;
        this.getter = getter;
    }

    /**
     * Unlike the library, where create unwraps an App, apply here already returns the codec.
     */
    public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    /**
     * Reads fields in group order and stops at the first that throws, where the library's decoding
     * merges the errors of all fields.
     */
    private static <O> Codec<O> record(Function<Object[], O> make, List<RecordCodecBuilder<O, ?>> fields) {
        return Codec.of(value -> {
            JsonObject json = new JsonObject();
            fields.forEach(field -> field.writeTo(json, value));
            return json;
        }, json -> make.apply(fields.stream().map(field -> field.field.read(json.getAsJsonObject())).toArray()));
    }

    private void writeTo(JsonObject json, O value) {
        field.write(json, getter.apply(value));
    }

    /**
     * Only groups of two, four and seven fields exist here; the library offers one to sixteen.
     */
    public static final class Instance<O> {
        public <A, B> P2<O, A, B> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b) {
            return new P2<>(a, b);
        }

        public <A, B, C, D> P4<O, A, B, C, D> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b,
                                                    RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d) {
            return new P4<>(a, b, c, d);
        }

        public <A, B, C, D, E, F, G> P7<O, A, B, C, D, E, F, G> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b,
                RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d, RecordCodecBuilder<O, E> e,
                RecordCodecBuilder<O, F> f, RecordCodecBuilder<O, G> g) {
            return new P7<>(a, b, c, d, e, f, g);
        }
    }

    @SuppressWarnings("unchecked")
    public record P2<O, A, B>(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b) {
        public Codec<O> apply(Instance<O> instance, BiFunction<A, B, O> make) {
            return record(v -> make.apply((A) v[0], (B) v[1]), List.of(a, b));
        }
    }

    @SuppressWarnings("unchecked")
    public record P4<O, A, B, C, D>(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b,
                                    RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d) {
        public Codec<O> apply(Instance<O> instance, Function4<A, B, C, D, O> make) {
            return record(v -> make.apply((A) v[0], (B) v[1], (C) v[2], (D) v[3]), List.of(a, b, c, d));
        }
    }

    @SuppressWarnings("unchecked")
    public record P7<O, A, B, C, D, E, F, G>(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b,
            RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d, RecordCodecBuilder<O, E> e,
            RecordCodecBuilder<O, F> f, RecordCodecBuilder<O, G> g) {
        public Codec<O> apply(Instance<O> instance, Function7<A, B, C, D, E, F, G, O> make) {
            return record(v -> make.apply((A) v[0], (B) v[1], (C) v[2], (D) v[3], (E) v[4], (F) v[5], (G) v[6]),
                    List.of(a, b, c, d, e, f, g));
        }
    }
}
