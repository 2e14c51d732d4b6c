/*
 * Keeps the screen bright while a conference runs, with a SCREEN_BRIGHT wake lock created on the
 * first acquire; the video flag is not read.
 */
package com.calvofen.sdk.media.sensors;

import android.content.Context;
import android.os.PowerManager;

/**
 * Keeps the screen on during a conference.
 */
public class ScreenSensor implements ConferenceLock {
    private static final String TAG = "calvofen:screen";

    private final PowerManager powerManager;
    private PowerManager.WakeLock wakeLock;

    public ScreenSensor(Context context) {
        this.powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void acquire(boolean video) {
        if (null == powerManager) return;
        // SCREEN_BRIGHT_WAKE_LOCK is deprecated on the platform, hence the warning suppression on
        // acquire.
        if (null == wakeLock) wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, TAG);
        // The held check makes repeated acquires count once, so a single release frees the lock.
        if (!wakeLock.isHeld()) wakeLock.acquire();
    }

    @Override
    public void release() {
        if (null != wakeLock && wakeLock.isHeld()) wakeLock.release();
    }

    @Override
    public boolean isProximity() {
        return false;
    }
}
