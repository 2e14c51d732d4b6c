package com.calvofen.sdk.network.websocket;

import com.calvofen.sdk.events.error.HttpException;
import com.calvofen.sdk.services.authenticate.WebSocketState;

import okhttp3.WebSocket;

/**
 * Listener registered on a WebSocketProxy instance in order to receive events from socket
 */
public interface SocketListener
{
    void onConnect(WebSocket websocket);

    void onConnecting();

    /**
     * onDisconnected fires when retries run out or retrying is off; onClose fires on a client-side
     * disconnect().
     */
    void onDisconnected();

    void onClose();

    void onError(HttpException exception);

    void onTextMessage(String message);

    void onReconnecting();

    void onStateChanged(WebSocketState newState);
}
