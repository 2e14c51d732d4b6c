/*
 * Writes fixed debug lines under one tag to the Android log, through a single shared instance.
 */
package com.calvofen.sdk.log.factory;

import android.util.Log;

/**
 * The SDK's session log: connections, identifications and logouts, to the platform log.
 */
public class LogFactory {
    private static final String TAG = "CalvofenSession";
    /**
     * The only instance; the private constructor prevents any other.
     */
    public static final LogFactory instance = new LogFactory();

    private LogFactory() {
    }

    public void connect() {
        Log.d(TAG, "connect");
    }

    public void disconnect() {
        Log.d(TAG, "disconnect");
    }

    /**
     * identify(true) logs "identify (authenticator)"; identify(false) logs "identify".
     */
    public void identify(boolean fromAuthenticator) {
        Log.d(TAG, "identify" + (fromAuthenticator ? " (authenticator)" : ""));
    }

    public void logout() {
        Log.d(TAG, "logout");
    }
}
