package com.calvofen.promise.solve;

import com.calvofen.promise.Promise;

/**
 * The next step of a chain that goes on with another promise.
 */
public interface ThenPromise<T, R> {
    Promise<? extends R> call(T result) throws Throwable;
}
