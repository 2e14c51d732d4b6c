package com.calvofen.sdk.utils;

/**
 * Looks a value up by its key; null when none.
 */
public interface Find<KEY, VALUE> {
    VALUE find(KEY key);
}
