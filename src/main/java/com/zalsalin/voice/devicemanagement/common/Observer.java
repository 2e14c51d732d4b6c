package com.zalsalin.voice.devicemanagement.common;

/**
 * Told each event of what it observes.
 */
public interface Observer<T> {
    void onEvent(T event);
}
