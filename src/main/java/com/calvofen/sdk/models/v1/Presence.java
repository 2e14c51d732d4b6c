package com.calvofen.sdk.models.v1;

/**
 * A user's presence as a logout event reports it.
 */
public enum Presence {
    ONLINE,
    OFFLINE
}
