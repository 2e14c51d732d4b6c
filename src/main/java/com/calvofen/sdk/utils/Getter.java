package com.calvofen.sdk.utils;

/**
 * Makes a value when it is needed.
 */
public interface Getter<TYPE> {
    TYPE get();
}
