package com.calvofen.sdk.utils;

/**
 * Receives a value.
 */
public interface Callback<TYPE> {
    void apply(TYPE value);
}
