// Stand-in for Minecraft's StreamCodec: writes a value to a buffer and reads it back.
package net.minecraft.network.codec;

import com.mojang.datafixers.util.Function4;
import com.mojang.datafixers.util.Function7;

import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

public interface StreamCodec<B, V> {
    void encode(B buffer, V value);

    V decode(B buffer);

    static <B, V> StreamCodec<B, V> of(BiConsumer<B, V> encoder, Function<B, V> decoder) {
        return new StreamCodec<>() {
            public void encode(B buffer, V value) {
                encoder.accept(buffer, value);
            }

            public V decode(B buffer) {
                return decoder.apply(buffer);
            }
        };
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static <B, C> StreamCodec<B, C> fields(Function<Object[], C> make, Object... codecsAndGetters) {
        return of((buffer, value) -> {
            for (int i = 0; i < codecsAndGetters.length; i += 2) {
                ((StreamCodec) codecsAndGetters[i]).encode(buffer, ((Function) codecsAndGetters[i + 1]).apply(value));
            }
        }, buffer -> {
            Object[] values = new Object[codecsAndGetters.length / 2];
            for (int i = 0; i < values.length; i++) {
                values[i] = ((StreamCodec) codecsAndGetters[2 * i]).decode(buffer);
            }
            return make.apply(values);
        });
    }

    @SuppressWarnings("unchecked")
    static <B, C, T1> StreamCodec<B, C> composite(StreamCodec<? super B, T1> c1, Function<C, T1> g1, Function<T1, C> make) {
        return fields(v -> make.apply((T1) v[0]), c1, g1);
    }

    @SuppressWarnings("unchecked")
    static <B, C, T1, T2> StreamCodec<B, C> composite(StreamCodec<? super B, T1> c1, Function<C, T1> g1,
            StreamCodec<? super B, T2> c2, Function<C, T2> g2, BiFunction<T1, T2, C> make) {
        return fields(v -> make.apply((T1) v[0], (T2) v[1]), c1, g1, c2, g2);
    }

    /**
     * Only one, two, four and seven fields have overloads here; the game's StreamCodec also has
     * three, five, six and more.
     */
    @SuppressWarnings("unchecked")
    static <B, C, T1, T2, T3, T4> StreamCodec<B, C> composite(StreamCodec<? super B, T1> c1, Function<C, T1> g1,
            StreamCodec<? super B, T2> c2, Function<C, T2> g2, StreamCodec<? super B, T3> c3, Function<C, T3> g3,
            StreamCodec<? super B, T4> c4, Function<C, T4> g4, Function4<T1, T2, T3, T4, C> make) {
        return fields(v -> make.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3]), c1, g1, c2, g2, c3, g3, c4, g4);
    }

    @SuppressWarnings("unchecked")
    static <B, C, T1, T2, T3, T4, T5, T6, T7> StreamCodec<B, C> composite(StreamCodec<? super B, T1> c1, Function<C, T1> g1,
            StreamCodec<? super B, T2> c2, Function<C, T2> g2, StreamCodec<? super B, T3> c3, Function<C, T3> g3,
            StreamCodec<? super B, T4> c4, Function<C, T4> g4, StreamCodec<? super B, T5> c5, Function<C, T5> g5,
            StreamCodec<? super B, T6> c6, Function<C, T6> g6, StreamCodec<? super B, T7> c7, Function<C, T7> g7,
            Function7<T1, T2, T3, T4, T5, T6, T7, C> make) {
        return fields(v -> make.apply((T1) v[0], (T2) v[1], (T3) v[2], (T4) v[3], (T5) v[4], (T6) v[5], (T7) v[6]),
                c1, g1, c2, g2, c3, g3, c4, g4, c5, g5, c6, g6, c7, g7);
    }
}
