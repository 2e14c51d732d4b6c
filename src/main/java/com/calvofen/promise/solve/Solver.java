package com.calvofen.promise.solve;

import androidx.annotation.Nullable;

import com.calvofen.promise.Promise;

/**
 * Settles a promise: with a value, with the outcome of another promise, or with an error. Only the
 * first call counts.
 */
public interface Solver<T> {
    void resolve(@Nullable T value);

    void resolve(Promise<T> promise);

    void reject(Throwable error);
}
