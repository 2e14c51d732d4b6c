package com.zalsalin.voice.devicemanagement;

import android.util.Log;

/**
 * The device management's log, to the platform log.
 */
public class NLog {
    public void i(String tag, String message) {
        Log.i(tag, message);
    }

    public void d(String tag, String message) {
        Log.d(tag, message);
    }

    public void e(String tag, String message) {
        Log.e(tag, message);
    }
}
