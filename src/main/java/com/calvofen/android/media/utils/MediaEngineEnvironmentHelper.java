/*
 * Holds one process-wide application context for the media engine, set by init and read by
 * getContext.
 */
package com.calvofen.android.media.utils;

import android.content.Context;

/**
 * Keeps the application context the media engine works in.
 */
public final class MediaEngineEnvironmentHelper {
    private static Context context;

    private MediaEngineEnvironmentHelper() {
    }

    public static void init(Context context) {
        // Keeps the application context rather than the given one, and null clears it.
        MediaEngineEnvironmentHelper.context = null == context ? null : context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
