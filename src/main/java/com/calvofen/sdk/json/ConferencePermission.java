package com.calvofen.sdk.json;

/**
 * What a participant may do in a conference; a participant without SEND_AUDIO or SEND_VIDEO only
 * listens.
 */
public enum ConferencePermission {
    SEND_AUDIO,
    SEND_VIDEO,
    SHARE_SCREEN
}
