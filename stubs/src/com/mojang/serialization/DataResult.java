// Stand-in for DataFixerUpper's DataResult: a value, or the error that stopped it.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Supplier;

public final class DataResult<R> {
    private final R result;
    private final String error;

    private DataResult(R result, String error) {
        this.result = result;
        this.error = error;
    }

    static <R> DataResult<R> of(Supplier<R> work) {
        try {
            return new DataResult<>(work.get(), null);
        } catch (RuntimeException e) {
            // An error keeps no partial result, so resultOrPartial then gives empty.
            return new DataResult<>(null, String.valueOf(e.getMessage()));
        }
    }

    public Optional<R> resultOrPartial(Consumer<String> onError) {
        if (error != null) {
            onError.accept(error);
        }
        return Optional.ofNullable(result);
    }
}
