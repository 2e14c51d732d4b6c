package com.calvofen.sdk.services.presentation;

/**
 * The state of a file or video presentation.
 */
public enum PresentationState {
    STARTED,
    PLAY,
    PAUSED,
    SEEK,
    STOP
}
