package com.calvofen.sdk.events.error;

/**
 * Posted when the socket could not connect, with the reason.
 */
public class SocketConnectErrorEvent {
    public String message;

    public SocketConnectErrorEvent(String message) {
        this.message = message;
    }

    public String message() {
        return message;
    }
}
