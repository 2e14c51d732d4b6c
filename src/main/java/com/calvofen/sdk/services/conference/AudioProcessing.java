package com.calvofen.sdk.services.conference;

/**
 * How the captured sound is processed: for a voice (noise and echo removed) or for the whole
 * environment (sent as it is, the media engine's transparent mode).
 */
public enum AudioProcessing {
    VOICE,
    ENVIRONMENT
}
