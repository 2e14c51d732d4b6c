package com.zalsalin.voice.devicemanagement.common;

/**
 * An enum constant with the platform's integer value for it.
 */
public interface IntegerEnumerable {
    int getId();
}
