package com.calvofen.android.media.utils;

/**
 * The conditions the media engine watches.
 */
public enum DvcAlarm {
    NETWORK_UP,
    NETWORK_DOWN
}
