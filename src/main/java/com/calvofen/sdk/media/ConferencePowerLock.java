/*
 * Holds at most one wake lock at a time, chosen by whether video runs, and swaps it when that
 * choice changes.
 */
package com.calvofen.sdk.media;

import android.content.Context;
import android.os.PowerManager;

/**
 * Keeps the phone awake during a conference (the screen too when video runs).
 */
public class ConferencePowerLock {
    private static final String TAG = "calvofen:conference";

    private final PowerManager powerManager;
    private PowerManager.WakeLock wakeLock;
    private boolean withScreen;

    public ConferencePowerLock(Context context) {
        this.powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
    }

    @SuppressWarnings("deprecation")
    public void acquire(boolean video) {
        // Without a power service, acquire does nothing.
        if (null == powerManager) return;
        // A held lock of the same kind is kept; for example, acquire(false) after acquire(false)
        // does nothing, but acquire(true) releases the partial lock and takes a screen-dim one.
        if (null != wakeLock && wakeLock.isHeld() && withScreen == video) return;
        release();
        withScreen = video;
        // Taken with no timeout, so it stays held until release is called.
        wakeLock = powerManager.newWakeLock(video ? PowerManager.SCREEN_DIM_WAKE_LOCK : PowerManager.PARTIAL_WAKE_LOCK, TAG);
        wakeLock.acquire();
    }

    public void release() {
        // Releasing a reference-counted wake lock that is not held throws, hence the isHeld check;
        // the reference is cleared either way.
        if (null != wakeLock && wakeLock.isHeld()) wakeLock.release();
        wakeLock = null;
    }
}
