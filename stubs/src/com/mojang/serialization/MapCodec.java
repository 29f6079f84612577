// Stand-in for DataFixerUpper's MapCodec: one named field of a JSON object.
package com.mojang.serialization;

import com.google.gson.JsonObject;

import java.util.function.BiConsumer;
import java.util.function.Function;

import com.mojang.serialization.codecs.RecordCodecBuilder;

public final class MapCodec<A> {
    private final Function<JsonObject, A> read;
    private final BiConsumer<JsonObject, A> write;

    MapCodec(Function<JsonObject, A> read, BiConsumer<JsonObject, A> write) {
        this.read = read;
        this.write = write;
    }

    /**
     * Reads straight from a Gson JsonObject and returns the value itself, unlike the library's
     * MapCodec, which decodes through any DynamicOps and reports failures in a DataResult.
     */
    public A read(JsonObject json) {
        return read.apply(json);
    }

    public void write(JsonObject json, A value) {
        write.accept(json, value);
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(this, getter);
    }
}
