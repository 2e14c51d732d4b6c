package com.calvofen.sdk.media.sensors;

/**
 * A lock held during a conference.
 */
public interface ConferenceLock {
    void acquire(boolean video);

    void release();

    /**
     * Whether it turns the screen off near the ear (only wanted on the earpiece).
     */
    boolean isProximity();
}
