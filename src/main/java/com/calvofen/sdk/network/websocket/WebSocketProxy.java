/*
 * Owns one OkHttp WebSocket and its lifecycle. connect() builds a request from the provider's
 * socket URL and JWT token and opens the socket through the provider's client, and the inner
 * WebSocketListener adapter turns OkHttp callbacks into state fields and SocketListener calls.
 * After a close or failure it reconnects by posting itself, as a Runnable, on a static Handler.
 * The delay doubles up to a 2000 ms cap, for at most 60 attempts, after which it reports a
 * disconnect. While open, it sends a KeepAlive every 30 seconds from a shared background
 * HandlerThread. cancel() sets a flag that is never cleared, so after it every callback only goes
 * through checkCancel, and reconnecting needs a new instance.
 */
package com.calvofen.sdk.network.websocket;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.calvofen.sdk.authent.user_agent.UserAgentHelper;
import com.calvofen.sdk.events.error.HttpException;
import com.calvofen.sdk.factories.EventsFactory;
import com.calvofen.sdk.json.AckMessage;
import com.calvofen.sdk.services.CalvofenHttp;
import com.calvofen.sdk.services.authenticate.WebSocketExpandedState;
import com.calvofen.sdk.services.authenticate.WebSocketState;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

public class WebSocketProxy implements Runnable
{
    /**
     * Created and started by the first constructor call, then reused by every later instance for
     * ping scheduling.
     */
    private static HandlerThread HANDLER_THREAD_SOCKETS;

    /**
     * Built by the no-argument Handler constructor in the static initializer, so it is bound to
     * the looper of the thread that loads the class, and retries run there. That thread must have
     * a Looper or the constructor throws.
     */
    private static final Handler HANDLER;

    /**
     * Starting delay. checkRetry doubles it before use, so reconnects wait 1000, 2000, 2000… ms,
     * while run() reuses the current value without doubling when the client or token is missing.
     */
    private static final long SOCKET_RETRY_AFTER = 500;

    private static final long SOCKET_RETRY_MAX = 2000;

    private static final String TAG = WebSocketProxy.class.getSimpleName();

    /**
     * Shared limit for reconnects and for waiting on the client or token. disconnect() sets mCount
     * to it, which also rules out further retries.
     */
    private static final int MAXIMUM_RETRY = 60;

    private static final long DELAY_PING = 30 * 1000;

    private WebSocket mWebSocket;

    private List<SocketListener> mListeners;

    /**
     * Cleared by disconnect() and set back to true on each successful open.
     */
    private boolean shouldRetry = true;

    /**
     * Only cancel() assigns it, so once true it stays true for this instance.
     */
    private boolean isCanceled = false;

    private WebSocketState mState;

    private WebSocketExpandedState mExpandedState;

    private long mSocketCurrentRetryDelay;

    /**
     * Attempts made since the last successful open; reset to 0 in onOpen.
     */
    private int mCount;

    private WebSocketListener mAdapter;

    private CalvofenHttp mProvider;

    private Handler mHandler;

    /**
     * One-shot: cleared right after it is told about success or failure.
     */
    private ConnectListener mConnectListener;

    private String mVersionName;

    static
    {
        HANDLER = new Handler();
    }

    public WebSocketProxy(String version_name)
    {
        mVersionName = version_name;
        mState = WebSocketState.CLOSED;
        mExpandedState = WebSocketExpandedState.CLOSED;
        if (null == HANDLER_THREAD_SOCKETS) {
            HANDLER_THREAD_SOCKETS = new HandlerThread("HANDLER_THREAD_SOCKETS");
            HANDLER_THREAD_SOCKETS.start();
        }

        mHandler = new Handler(HANDLER_THREAD_SOCKETS.getLooper());

        mListeners = new ArrayList<>();
        mSocketCurrentRetryDelay = SOCKET_RETRY_AFTER;
        mCount = 0;

        mAdapter = new WebSocketListener() {
            // Chooses between scheduling another attempt and reporting the end of the connection.
            // With shouldRetry true and mCount at 2, the delay goes from 2000 to min(4000, 2000) =
            // 2000 ms, mCount becomes 3, and listeners hear onReconnecting. When mCount reaches
            // 60, or after disconnect(), the state goes to CLOSED and onDisconnected is reported
            // instead.
            private void checkRetry(WebSocket webSocket, String reason) {
                Log.d(TAG, "onClosed: reason := " + reason + " shouldRetry:=" + shouldRetry);
                if (shouldRetry)
                {
                    if (mCount < MAXIMUM_RETRY)
                    {//let's retry
                        mExpandedState = WebSocketExpandedState.CONNECTING;
                        mState = WebSocketState.CONNECTING;
                        mCount++;
                        mSocketCurrentRetryDelay = Math.min(mSocketCurrentRetryDelay * 2, SOCKET_RETRY_MAX);
                        HANDLER.postDelayed(WebSocketProxy.this, mSocketCurrentRetryDelay);

                        WebSocketProxy.this.onReconnecting();
                    }
                    else
                    {//give up
                        mExpandedState = WebSocketExpandedState.CLOSED;
                        mState = WebSocketState.CLOSED;

                        attemptConnectListenerDisconnected();
                        onDisconnected();
                    }
                } else {
                    mExpandedState = WebSocketExpandedState.CLOSED;
                    mState = WebSocketState.CLOSED;

                    onStateChanged(webSocket, mState);
                    onDisconnected();
                }
            }

            @Override
            public void onOpen(WebSocket webSocket, Response response)
            {
                Log.d(TAG, "onOpen: websocket:=" + webSocket + " response:=" + response);
                // For a cancelled proxy, each callback only runs checkCancel and returns without
                // notifying anyone.
                if (isCanceled) {
                    checkCancel();
                    return;
                }
                //autoremovable notifier
                startPing();

                mWebSocket = webSocket;
                mState = WebSocketState.CONNECTED;
                mExpandedState = WebSocketExpandedState.CONNECTED;
                // Resetting the backoff and counter means the next drop starts again at 1000 ms
                // with the full 60 attempts.
                mSocketCurrentRetryDelay = SOCKET_RETRY_AFTER;
                mCount = 0;
                shouldRetry = true;

                try
                {
                    // Guarded so a throwing connect listener does not stop the state change and
                    // onConnect notifications below.
                    attemptConnectListenerConnected(webSocket);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }

                // Listeners get the CONNECTED state change before onConnect.
                onStateChanged(webSocket, mState);
                for (SocketListener listener : mListeners)
                {
                    try
                    {
                        listener.onConnect(webSocket);
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }

            private void sendInitialFailed(Response response)
            {
                //TODO this sends an event on every failure, a spam
                HttpException exception = HttpException.throwResponse(response);
                // Every listener gets the same HttpException built from the failure response.
                for (SocketListener listener : mListeners)
                {
                    try
                    {
                        listener.onError(exception);
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onMessage(WebSocket webSocket, String text)
            {
                Log.d(TAG, "onMessage: websocket:=" + webSocket + " message:=" + text);
                if (isCanceled) {
                    checkCancel();
                    return;
                }
                for (SocketListener listener : mListeners)
                {
                    try
                    {
                        listener.onTextMessage(text);
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response)
            {
                Log.d(TAG, "onFailure: websocket:=" + webSocket + " cause:=" + t + " isCanceled" + isCanceled);
                if (isCanceled)
                {
                    checkCancel();
                    return;
                }

                // Pings stop before any retry, so the runnable does not keep sending on the failed
                // socket.
                stopPing();

                t.printStackTrace();
                Log.d(TAG, "onClosed: cause:=" + t);
                // Listeners hear the error before checkRetry moves the state to CONNECTING or
                // CLOSED.
                sendInitialFailed(response);
                checkRetry(webSocket, t.getMessage());
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason)
            {
                if (isCanceled) {
                    checkCancel();
                    return;
                }

                //autoremovable notifier
                stopPing();

                // Only records CLOSING; whether to retry is decided in onClosed.
                mState = WebSocketState.CLOSING;
                mExpandedState = WebSocketExpandedState.CLOSING;
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason)
            {
                Log.d(TAG, "onClosed: websocket:=" + webSocket + " code:=" + code + " reason" + reason);
                if (isCanceled) {
                    checkCancel();
                    return;
                }

                //autoremovable notifier
                stopPing();

                Log.d(TAG, "onClosed: code:=" + code + " reason:=" + reason);
                checkRetry(webSocket, reason);
            }

            void onStateChanged(WebSocket webSocket, WebSocketState newState) {
                if (isCanceled) {
                    checkCancel();
                    return;
                }

                for (SocketListener listener : mListeners) {
                    try {
                        listener.onStateChanged(newState);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
    }

    /**
     * Only the first open after connect() reaches the listener, because the listener is nulled
     * afterwards.
     */
    private void attemptConnectListenerConnected(WebSocket webSocket)
    {
        if (isCanceled) {
            checkCancel();
            return;
        }

        if (null != mConnectListener)
        {
            mConnectListener.onConnect(webSocket);
            mConnectListener = null;
        }
    }

    private void attemptConnectListenerDisconnected()
    {
        if (isCanceled) {
            checkCancel();
            return;
        }

        if (null != mConnectListener)
        {
            // A null Response is used because no HTTP response exists when retrying is given up.
            mConnectListener.onConnectError(new HttpException((Response) null));
            mConnectListener = null;
        }
    }

    private void checkCancel() {
        Log.d(TAG, "checkCancel: isCanceled:=" + isCanceled + " isOpen:=" + isOpen());
        // isOpen() is true only in CONNECTED, so only a socket that reached that state is closed
        // here.
        if (isCanceled && isOpen()) {
            disconnect();
        }
    }

    private void onDisconnected()
    {
        if (isCanceled) {
            checkCancel();
            return;
        }

        for (SocketListener listener : mListeners)
            listener.onDisconnected();
    }

    private void onReconnecting()
    {
        if (isCanceled) {
            checkCancel();
            return;
        }

        for (SocketListener listener : mListeners)
            listener.onReconnecting();
    }

    private Request setWebSocketRequest()
    {
        if (isCanceled) {
            checkCancel();
            return null;
        }

        // Without a JWT token no request is built and connect() does nothing. A URL without '?'
        // gets "?Token=" plus the token appended.
        String socket_url = mProvider.getSocketUrl();
        String jwtToken = mProvider.getJwtToken();

        if (null != jwtToken) {
            if (!socket_url.contains("?"))
                socket_url += "?Token=" + jwtToken;
            else
                socket_url += "Token=" + jwtToken;

            return UserAgentHelper.setUserAgent(new Request.Builder(), mVersionName).url(socket_url).build();
        }

        return null;
    }

    /**
     * Adding a listener that is already registered has no effect.
     */
    public void addListener(SocketListener listener)
    {
        if (!mListeners.contains(listener))
        {
            mListeners.add(listener);
        }
    }

    public void cancel()
    {
        // Listeners are cleared before the flag is set and disconnect may run, so none of them
        // hears onClose.
        removeListeners();

        isCanceled = true;
        checkCancel();
    }

    public void connect(CalvofenHttp provider, ConnectListener listener)
    {
        // A cancelled proxy, or a provider without a client, leaves the state unchanged.
        if (isCanceled || null == provider.getClientFallback()) {
            checkCancel();
            return;
        }

        // mProvider must be stored before setWebSocketRequest(), which reads the URL and token
        // from it.
        mConnectListener = listener;
        mProvider = provider;

        Request request = setWebSocketRequest();

        if (null != request)
        {
            mState = WebSocketState.CONNECTING;
            mExpandedState = WebSocketExpandedState.CONNECTING;
            // Each listener has its own try, so one throwing listener does not keep the later ones
            // from hearing onConnecting.
            for (SocketListener sl : mListeners)
            {
                try
                {
                    sl.onConnecting();
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            // newWebSocket returns right away; open, message, failure and close all arrive later
            // through mAdapter.
            mWebSocket = provider.getClientFallback().newWebSocket(request, mAdapter);
        }
    }

    public void disconnect()
    {
        stopPing();
        // Removes any pending retry. Setting mCount and shouldRetry means a later onClosed takes
        // the no-retry branch and reports CLOSED.
        HANDLER.removeCallbacks(this);
        mState = WebSocketState.CLOSED;
        mCount = MAXIMUM_RETRY;
        shouldRetry = false;
        if (null != mWebSocket) {
            // 1000 is the WebSocket normal-closure code.
            mWebSocket.close(1000, "Closing socket from client");
        }

        for (SocketListener listener : mListeners)
            listener.onClose();
    }

    public WebSocketState getState()
    {
        return this.mState;
    }

    public WebSocket getWebSocket()
    {
        return mWebSocket;
    }

    /**
     * CONNECTING and CLOSING both count as not open.
     */
    public boolean isOpen()
    {
        return WebSocketState.CONNECTED.equals(mState);
    }

    public void removeListener(SocketListener listener)
    {
        mListeners.remove(listener);
    }

    public void removeListeners()
    {
        mListeners.clear();
        mAdapter = null;
    }

    @Override
    public void run()
    {
        if (isCanceled)
        {
            checkCancel();
            return;
        }

        if (null == mProvider.getClientFallback() || null == mProvider.getJwtToken())
        {
            if (mCount < MAXIMUM_RETRY)
            {
                mCount++;
                HANDLER.postDelayed(this, mSocketCurrentRetryDelay);
            }
            else
            {
                mExpandedState = WebSocketExpandedState.CLOSED;
                mState = WebSocketState.CLOSED;
                attemptConnectListenerDisconnected();
                onDisconnected();
            }
            return;
        }

        connect(mProvider, mConnectListener);
    }

    /**
     * Incremented on every ping and never reset, so it keeps counting across reconnects of this
     * instance.
     */
    private int seq = 0;

    private boolean pinging = false;

    private Runnable pingRunnable = new Runnable() {
        @Override
        public void run() {
            if (pinging)
            {
                // If serialization returns null, an empty JSON object is sent instead so the
                // connection still sees traffic.
                String msg = EventsFactory.getJson(new KeepAlive(seq++));
                if (null == msg)
                    msg = "{}";

                Log.d(TAG, "run: sending ping : " + msg);

                mWebSocket.send(msg);

                //is auto removable
                if (pinging) {
                    // Re-checked after sending so a stopPing() that ran meanwhile ends the chain
                    // instead of scheduling one more ping.
                    mHandler.postDelayed(pingRunnable, DELAY_PING);
                }
            }
        }
    };

    private void startPing()
    {
        // The guard stops a second post, which would double the ping rate.
        if (!pinging)
        {
            Log.d(TAG, "startPing");
            pinging = true;
            mHandler.postDelayed(pingRunnable, DELAY_PING);
        }
    }

    private void stopPing()
    {
        if (pinging)
        {
            Log.d(TAG, "stopPing");
            pinging = false;
            mHandler.removeCallbacks(pingRunnable);
        }
    }

    public boolean sendAck(AckMessage ack)
    {
        ObjectMapper mapper = new ObjectMapper();

        try
        {
            String json = mapper.writeValueAsString(ack);

            // OkHttp's send returns false when the message cannot be queued, for example once the
            // socket is closing. CalvofenWebSocket then queues the ack for the next CONNECTED.
            boolean ok = mWebSocket.send(json);
            return ok;
        } catch (JsonProcessingException e)
        {
            Log.e(TAG, "Json serialization failed", e);
            // Returning true tells the caller the ack was handled, so an ack that cannot be
            // serialized is not queued again.
            return true;
        }
    }

    public WebSocketState socketState() {
        return mState;
    }

    public WebSocketExpandedState expandedSocketState()
    {
        return mExpandedState;
    }
}
