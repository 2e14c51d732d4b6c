package com.calvofen.sdk.exceptions;

/**
 * The conference server's websocket closed or is reconnecting during a live conference.
 */
public class WebSocketError extends Exception {

    public WebSocketError() {
        super();
    }

    public WebSocketError(String message) {
        super(message);
    }
}
