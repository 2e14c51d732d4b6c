package com.calvofen.sdk.models.v1;

/**
 * Whether a conference is being recorded.
 */
public enum RecordingStatus {
    NOT_RECORDING,
    RECORDING
}
