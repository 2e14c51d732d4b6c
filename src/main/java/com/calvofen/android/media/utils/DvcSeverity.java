package com.calvofen.android.media.utils;

/**
 * How bad an alarm is, worst first (callers compare by declaration order).
 */
public enum DvcSeverity {
    RED,
    AMBER,
    GREEN,
    UNKNOWN
}
