package com.calvofen.sdk.services.media;

/**
 * The state of the local camera or microphone in a conference.
 */
public enum MediaState {
    STARTING,
    STARTED,
    STOPPING,
    STOPPED
}
