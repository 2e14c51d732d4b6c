package com.calvofen.sdk.push.center.management;

/**
 * How an invitation is shown to the user.
 */
public enum NotificationMode {
    NONE,
    OVERHEAD_INCOMING_CALL,
    FULLSCREEN_INCOMING_CALL
}
