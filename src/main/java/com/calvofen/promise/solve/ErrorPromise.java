package com.calvofen.promise.solve;

/**
 * Receives the error that ends a chain.
 */
public interface ErrorPromise {
    void onError(Throwable error);
}
