package com.calvofen.sdk.services.authenticate;

/**
 * The state of the conference server's websocket.
 */
public enum WebSocketState {
    CONNECTING,
    CONNECTED,
    CLOSING,
    CLOSED
}
