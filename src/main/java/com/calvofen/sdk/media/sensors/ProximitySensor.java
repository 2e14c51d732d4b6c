/*
 * Holds a proximity wake lock during a conference so the system can blank the screen when
 * something is near the sensor. The lock is created on the first acquire and reused after.
 */
package com.calvofen.sdk.media.sensors;

import android.content.Context;
import android.os.PowerManager;

/**
 * Turns the screen off while the phone is at the ear.
 */
public class ProximitySensor implements ConferenceLock {
    private static final String TAG = "calvofen:proximity";

    private final PowerManager powerManager;
    private PowerManager.WakeLock wakeLock;

    public ProximitySensor(Context context) {
        this.powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
    }

    @Override
    public void acquire(boolean video) {
        // Without a PowerManager or proximity wake lock support this does nothing, so release
        // later finds no lock.
        if (null == powerManager || !powerManager.isWakeLockLevelSupported(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK)) return;
        if (null == wakeLock) wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, TAG);
        // Wake locks are reference counted by default; the isHeld check keeps repeated acquires
        // from stacking, so one release undoes them.
        if (!wakeLock.isHeld()) wakeLock.acquire();
    }

    @Override
    public void release() {
        if (null != wakeLock && wakeLock.isHeld()) wakeLock.release();
    }

    @Override
    public boolean isProximity() {
        return true;
    }
}
