package com.calvofen.promise.solve;

/**
 * The last step of a chain that only uses the value.
 */
public interface ThenVoid<T> {
    void call(T result) throws Throwable;
}
