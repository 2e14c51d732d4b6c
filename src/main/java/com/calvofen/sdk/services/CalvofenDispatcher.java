package com.calvofen.sdk.services;

import com.calvofen.sdk.events.error.SocketConnectErrorEvent;
import com.calvofen.sdk.events.sdk.SocketStateChangeEvent;
import com.calvofen.sdk.factories.EventsFactory;
import com.calvofen.sdk.json.Event;
import com.calvofen.sdk.network.websocket.CalvofenWebSocket;
import com.calvofen.sdk.services.authenticate.WebSocketState;

import org.greenrobot.eventbus.EventBus;

/**
 * Hands what the conference's socket says to the SDK's services, on the event bus: its state, the
 * events it carries (decoded by their type), and its errors.
 */
public final class CalvofenDispatcher {
    private CalvofenDispatcher() {
    }

    public static void dispatch(WebSocketState state) {
        EventBus.getDefault().post(new SocketStateChangeEvent(state));
    }

    public static void dispatch(String kind, String message) {
        if (CalvofenWebSocket.SOCKET_MESSAGE.equals(kind)) {
            Event event = EventsFactory.decode(message);
            if (null != event) EventBus.getDefault().post(event);
        } else if (CalvofenWebSocket.SOCKET_ERROR.equals(kind)) {
            EventBus.getDefault().post(new SocketConnectErrorEvent(message));
        }
    }
}
