// Stand-in for DataFixerUpper's Codec, for JSON only: writes a value as a Gson tree and reads it back.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

public interface Codec<A> {
    Codec<String> STRING = of(JsonPrimitive::new, JsonElement::getAsString);
    Codec<Long> LONG = of(JsonPrimitive::new, JsonElement::getAsLong);
    Codec<Integer> INT = of(JsonPrimitive::new, JsonElement::getAsInt);

    JsonElement write(A value);

    A read(JsonElement json);

    static <A> Codec<A> of(Function<A, JsonElement> write, Function<JsonElement, A> read) {
        return new Codec<>() {
            public JsonElement write(A value) {
                return write.apply(value);
            }

            public A read(JsonElement json) {
                return read.apply(json);
            }
        };
    }

    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keys, Codec<V> values) {
        return of(map -> {
            JsonObject json = new JsonObject();
            map.forEach((key, value) -> json.add(keys.write(key).getAsString(), values.write(value)));
            return json;
        }, json -> {
            Map<K, V> map = new LinkedHashMap<>();
            json.getAsJsonObject().entrySet().forEach(e -> map.put(keys.read(new JsonPrimitive(e.getKey())), values.read(e.getValue())));
            return map;
        });
    }

    default <B> Codec<B> xmap(Function<A, B> to, Function<B, A> from) {
        return of(value -> write(from.apply(value)), json -> to.apply(read(json)));
    }

    /**
     * Ignores ops and always yields a Gson tree, turning any runtime exception into the error; the
     * library encodes through the given ops.
     */
    @SuppressWarnings("unchecked")
    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value) {
        return DataResult.of(() -> (T) write(value));
    }

    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
        return DataResult.of(() -> read((JsonElement) input));
    }

    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>(json -> {
            if (!json.has(name)) {
                throw new IllegalStateException("No key " + name);
            }
            return read(json.get(name));
        }, (json, value) -> json.add(name, write(value)));
    }

    default MapCodec<A> optionalFieldOf(String name, A fallback) {
        // Always writes the field, while the library leaves it out when the value equals the
        // fallback.
        return new MapCodec<>(json -> json.has(name) ? read(json.get(name)) : fallback, (json, value) -> json.add(name, write(value)));
    }

    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        return new MapCodec<>(json -> json.has(name) ? Optional.of(read(json.get(name))) : Optional.empty(),
                (json, value) -> value.ifPresent(present -> json.add(name, write(present))));
    }
}
