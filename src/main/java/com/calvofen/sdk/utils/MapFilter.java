package com.calvofen.sdk.utils;

/**
 * Whether an item is kept (Map.filter, Map.find).
 */
public interface MapFilter<ORIGINAL> {
    boolean apply(ORIGINAL item);
}
