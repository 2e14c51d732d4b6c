package com.calvofen.sdk.utils;

/**
 * Turns one item into another (Map.map).
 */
public interface MapCallback<ORIGINAL, OUT> {
    OUT apply(ORIGINAL item);
}
