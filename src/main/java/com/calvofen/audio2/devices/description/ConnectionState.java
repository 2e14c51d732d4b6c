package com.calvofen.audio2.devices.description;

/**
 * The connection state of an audio device.
 */
public enum ConnectionState {
    DISCONNECTED,
    CONNECTING,
    CONNECTED,
    DISCONNECTING
}
