package com.calvofen.sdk.models.v2;

/**
 * The request of the conference server that an error came from.
 */
public enum ServerErrorOrigin {
    UNDEFINED,
    CREATE,
    JOIN,
    LEAVE,
    KICK,
    SUBSCRIBE,
    UNSUBSCRIBE,
    START_AUDIO,
    STOP_AUDIO,
    START_VIDEO,
    STOP_VIDEO,
    START_SCREENSHARE,
    START_RECORDING,
    STOP_RECORDING,
    REPORT_MEDIA,
    SIMULCAST,
    TELEMETRY,
    UPDATE_PERMISSIONS,
    VIDEO_FORWARDING
}
