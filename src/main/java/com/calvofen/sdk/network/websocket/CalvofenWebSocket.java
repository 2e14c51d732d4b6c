/*
 * Keeps one WebSocketProxy at a time and turns its SocketListener callbacks into
 * CalvofenDispatcher dispatches and WebSocketExpandedStateChangeEvent posts on the default
 * EventBus. connect() detaches and shuts down any earlier proxy, builds a fresh one with the
 * environment's version name, and starts it with the shared CalvofenHttp. Acks that cannot be sent
 * are queued, and they are resent when a SocketStateChangeEvent reports CONNECTED; that only
 * happens while this instance is registered with an EventBus. The state getters report CLOSED
 * whenever there is no proxy.
 */
package com.calvofen.sdk.network.websocket;

import android.util.Log;

import com.calvofen.CalvofenSDK;
import com.calvofen.sdk.events.error.HttpException;
import com.calvofen.sdk.events.sdk.SocketStateChangeEvent;
import com.calvofen.sdk.events.sdk.WebSocketExpandedStateChangeEvent;
import com.calvofen.sdk.json.AckMessage;
import com.calvofen.sdk.services.CalvofenDispatcher;
import com.calvofen.sdk.services.CalvofenHttp;
import com.calvofen.sdk.services.authenticate.WebSocketExpandedState;
import com.calvofen.sdk.services.authenticate.WebSocketState;
import com.calvofen.sdk.utils.AbstractCalvofenEnvironmentHolder;
import com.calvofen.sdk.utils.Opt;

import java.util.ArrayList;

import okhttp3.WebSocket;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CalvofenWebSocket
{
    private static final String TAG = CalvofenWebSocket.class.getSimpleName();

    /**
     * Dispatcher key under which every incoming text frame is passed on unchanged.
     */
    public static final String SOCKET_MESSAGE = "SOCKET_TEXT";

    /**
     * Dispatcher key for socket errors; the payload is "Error " followed by the exception message.
     */
    public static final String SOCKET_ERROR = "SOCKET_ERROR";

    /**
     * Null before the first connect() and after close(); each connect() replaces it with a new
     * proxy.
     */
    private WebSocketProxy mWebSocketProxy;

    private AbstractCalvofenEnvironmentHolder environment_holder;

    private CalvofenHttp calvofenHttp;

    public CalvofenWebSocket(CalvofenSDK sdk, CalvofenHttp calvofenHttp)
    {
        this.environment_holder = sdk.getCalvofenEnvironmentHolder();
        this.calvofenHttp = calvofenHttp;
    }

    /**
     * Connect, connecting and disconnected each report twice: the coarse WebSocketState through
     * the dispatcher and the expanded state on EventBus. Reconnecting only posts the expanded
     * state.
     */
    private SocketListener listener = new SocketListener()
    {
        @Override
        public void onConnect(WebSocket websocket)
        {
            CalvofenDispatcher.dispatch(WebSocketState.CONNECTED);
            EventBus.getDefault().post(new WebSocketExpandedStateChangeEvent(WebSocketExpandedState.CONNECTED));
        }

        @Override
        public void onConnecting()
        {
            CalvofenDispatcher.dispatch(WebSocketState.CONNECTING);
            EventBus.getDefault().post(new WebSocketExpandedStateChangeEvent(WebSocketExpandedState.CONNECTING));
        }

        @Override
        public void onDisconnected()
        {
            // The proxy calls this when it stops retrying, either after the retry limit or when
            // retrying is turned off.
            Log.d(TAG, "Websocket disconnect by server");
            CalvofenDispatcher.dispatch(WebSocketState.CLOSED);
            EventBus.getDefault().post(new WebSocketExpandedStateChangeEvent(WebSocketExpandedState.CLOSED));
        }

        @Override
        public void onClose()
        {

        }

        @Override
        public void onError(HttpException e)
        {
            e.printStackTrace();
            // The response can be null, for example when the proxy gives up and builds an
            // HttpException with a null Response. The inner catch keeps a failure while reading
            // the message or body from stopping the error dispatch below.
            if (e.getResponse() != null) {
                try {
                    Log.d(TAG, "onError: http exception for socket (message) " + e.getResponse().message());
                    Log.d(TAG, "onError: http exception for socket (body) " + e.getResponse().body().toString());
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            CalvofenDispatcher.dispatch(SOCKET_ERROR, "Error " + e.getMessage());
        }

        @Override
        public void onReconnecting()
        {
            Log.d(TAG, "Websocket reconnecting");
            EventBus.getDefault().post(new WebSocketExpandedStateChangeEvent(WebSocketExpandedState.RECONNECTING));
        }

        @Override
        public void onStateChanged(WebSocketState newState) {
            Log.d(TAG, "onStateChanged: newState:=" + newState);
            CalvofenDispatcher.dispatch(newState);
        }

        @Override
        public void onTextMessage(String message)
        {
            CalvofenDispatcher.dispatch(SOCKET_MESSAGE, message);
        }
    };

    /**
     * Holds acks whose send failed or that had no proxy to go through. They are drained on the
     * next CONNECTED event.
     */
    private ArrayList<AckMessage> mQueuedAcks = new ArrayList<>();


    private void clear()
    {
        // CLOSED is dispatched even when there is no proxy to tear down.
        CalvofenDispatcher.dispatch(WebSocketState.CLOSED);
        if (null != mWebSocketProxy) {
            // Cancelling first sets the proxy's cancel flag, so callbacks from the old socket that
            // arrive during or after disconnect are dropped instead of reaching this listener.
            mWebSocketProxy.cancel();
            mWebSocketProxy.disconnect();
            mWebSocketProxy.removeListener(listener);
            mWebSocketProxy.removeListeners();
        }

        mWebSocketProxy = null;
    }

    private void createProxy()
    {
        mWebSocketProxy = new WebSocketProxy(environment_holder.getVersionName());
        mWebSocketProxy.addListener(listener);
    }

    public void connect()
    {
        // The old proxy loses its listeners before it is cancelled, so a late callback from its
        // socket cannot report a state for the new connection.
        if (null != mWebSocketProxy) {
            mWebSocketProxy.removeListeners();
            mWebSocketProxy.cancel();
            mWebSocketProxy.disconnect();
        }

        createProxy();

        // No ConnectListener is passed, so the outcome of the attempt is seen only through the
        // SocketListener callbacks above.
        mWebSocketProxy.connect(calvofenHttp, null);
    }

    /**
     * Tears down the same way whatever the flag says.
     */
    public void close(final boolean close_manually)
    {
        clear();
    }

    public boolean isOpen()
    {
        return mWebSocketProxy != null && mWebSocketProxy.isOpen();
    }

    public boolean isInit() {
        return null != mWebSocketProxy && mWebSocketProxy.isOpen();
    }

    public boolean sendAck(AckMessage ack)
    {
        // With no proxy, ok stays false and the ack goes into the queue.
        boolean ok = false;
        if (null != mWebSocketProxy)
            ok = mWebSocketProxy.sendAck(ack);

        if (!ok)
        {
            //something failed during the send. We should retry later
            mQueuedAcks.add(ack);
        }

        return ok;

    }

    private void dispatchQueuedAcks()
    {
        // The list is swapped before resending because sendAck appends failures to mQueuedAcks.
        // Iterating the old list while failures land in the new one avoids modifying the list
        // being looped over. For example, with 3 queued acks and 1 failing again, the new list
        // ends with that 1.
        ArrayList<AckMessage> queuedAcks = mQueuedAcks;
        mQueuedAcks = new ArrayList<>();

        for (AckMessage ack : queuedAcks)
        {
            sendAck(ack);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SocketStateChangeEvent event)
    {
        if (event.state == WebSocketState.CONNECTED)
        {
            dispatchQueuedAcks();
        }
    }

    public WebSocketState socketState()
    {
        // A null proxy gives CLOSED; otherwise the proxy's own state is returned.
        return Opt.of(mWebSocketProxy).then(WebSocketProxy::socketState).or(WebSocketState.CLOSED);
    }

    public WebSocketExpandedState expandedSocketState()
    {
        return Opt.of(mWebSocketProxy).then(WebSocketProxy::expandedSocketState).or(WebSocketExpandedState.CLOSED);
    }
}
