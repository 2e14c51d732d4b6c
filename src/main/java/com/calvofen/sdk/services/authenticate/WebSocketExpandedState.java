package com.calvofen.sdk.services.authenticate;

/**
 * The state of the conference server's websocket, telling a reconnection apart.
 */
public enum WebSocketExpandedState {
    CONNECTING,
    CONNECTED,
    RECONNECTING,
    CLOSING,
    CLOSED
}
