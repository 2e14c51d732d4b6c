package com.calvofen.sdk.utils;

/**
 * Gives a value each time it is called.
 */
public interface Execute<TYPE> {
    TYPE call();
}
