/*
 * One-shot callback for the result of a single connect attempt; the proxy clears it after
 * reporting.
 */
package com.calvofen.sdk.network.websocket;

import com.calvofen.sdk.events.error.HttpException;

import okhttp3.WebSocket;

public interface ConnectListener
{
    void onConnect(WebSocket websocket);

    void onConnectError(HttpException exception);

    void onNoNetwork();
}
