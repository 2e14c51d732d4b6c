package com.calvofen.audio2.devices.description;

/**
 * The kinds of audio device a call can play through.
 */
public enum DeviceType {
    ANDROID,
    INTERNAL_SPEAKER,
    EXTERNAL_SPEAKER,
    WIRED_HEADSET,
    BLUETOOTH,
    NORMAL_MEDIA
}
