package com.calvofen.audio.utils;

/**
 * The audio layer's log: debug lines go to the platform log.
 */
public final class Log {
    private Log() {
    }

    public static void d(String tag, String message) {
        android.util.Log.d(tag, message);
    }
}
