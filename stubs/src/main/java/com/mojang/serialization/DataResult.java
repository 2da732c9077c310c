// Stand-in for Mojang's DataFixerUpper DataResult, so the mod compiles and runs outside the game.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;

/** The outcome of encoding or decoding: a result, or an error message with an optional partial result. */
public class DataResult<R> {
    private final R result;
    private final String error;
    private final Lifecycle lifecycle;

    private DataResult(R result, String error, Lifecycle lifecycle) {
        this.result = result;
        this.error = error;
        this.lifecycle = lifecycle;
    }

    public static <R> DataResult<R> success(R result) {
        return success(result, Lifecycle.experimental());
    }

    public static <R> DataResult<R> success(R result, Lifecycle lifecycle) {
        return new DataResult<>(result, null, lifecycle);
    }

    public static <R> DataResult<R> error(String message) {
        return error(message, null);
    }

    public static <R> DataResult<R> error(String message, R partialResult) {
        return new DataResult<>(partialResult, message, Lifecycle.experimental());
    }

    /** The result, empty when there was an error. */
    public Optional<R> result() {
        return this.error == null ? Optional.ofNullable(this.result) : Optional.empty();
    }

    /** Reports an error to the consumer, then gives the result or the partial one. */
    public Optional<R> resultOrPartial(Consumer<String> onError) {
        if (this.error != null) {
            onError.accept(this.error);
        }
        return Optional.ofNullable(this.result);
    }

    public Optional<String> error() {
        return Optional.ofNullable(this.error);
    }

    public <T> DataResult<T> map(Function<? super R, ? extends T> function) {
        return new DataResult<>(this.result == null ? null : function.apply(this.result), this.error, this.lifecycle);
    }

    public Lifecycle lifecycle() {
        return this.lifecycle;
    }

    @Override
    public String toString() {
        return this.error == null ? "DataResult.Success[" + this.result + "]" : "DataResult.Error['" + this.error + "'" + (this.result == null ? "" : ": " + this.result) + "]";
    }
}
