// Stand-in for Mojang's DataFixerUpper Either, so the mod compiles and runs outside the game.
package com.mojang.datafixers.util;

import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;

/** Holds either a left or a right value. */
public final class Either<L, R> {
    private final L left;
    private final R right;
    private final boolean isLeft;

    private Either(L left, R right, boolean isLeft) {
        this.left = left;
        this.right = right;
        this.isLeft = isLeft;
    }

    public static <L, R> Either<L, R> left(L value) {
        return new Either<>(value, null, true);
    }

    public static <L, R> Either<L, R> right(R value) {
        return new Either<>(null, value, false);
    }

    public Optional<L> left() {
        return this.isLeft ? Optional.of(this.left) : Optional.empty();
    }

    public Optional<R> right() {
        return this.isLeft ? Optional.empty() : Optional.of(this.right);
    }

    public Either<L, R> ifLeft(Consumer<? super L> consumer) {
        if (this.isLeft) {
            consumer.accept(this.left);
        }
        return this;
    }

    public <T> T map(Function<? super L, ? extends T> l, Function<? super R, ? extends T> r) {
        return this.isLeft ? l.apply(this.left) : r.apply(this.right);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Either)) {
            return false;
        }
        Either<?, ?> other = (Either<?, ?>) o;
        return this.isLeft == other.isLeft && Objects.equals(this.left, other.left) && Objects.equals(this.right, other.right);
    }

    @Override
    public int hashCode() {
        // DataFixerUpper hashes a side by its value alone; this stub also hashes the side flag, so
        // the hash numbers differ even though equality agrees.
        return Objects.hash(this.isLeft, this.left, this.right);
    }

    @Override
    public String toString() {
        return this.isLeft ? "Left[" + this.left + "]" : "Right[" + this.right + "]";
    }
}
