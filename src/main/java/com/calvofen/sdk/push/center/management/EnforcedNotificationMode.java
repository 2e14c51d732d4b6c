/*
 * Ties each enforced mode to an ordered fallback list of NotificationMode values, and each of the
 * three lists ends in NONE.
 */
package com.calvofen.sdk.push.center.management;

/**
 * Which ways of showing an invitation are tried, in order.
 */
public enum EnforcedNotificationMode {
    FULLSCREEN_INCOMING_CALL(NotificationMode.FULLSCREEN_INCOMING_CALL, NotificationMode.OVERHEAD_INCOMING_CALL, NotificationMode.NONE),
    OVERHEAD_INCOMING_CALL(NotificationMode.OVERHEAD_INCOMING_CALL, NotificationMode.NONE),
    NONE(NotificationMode.NONE);

    private final NotificationMode[] modes;

    EnforcedNotificationMode(NotificationMode... modes) {
        this.modes = modes;
    }

    public NotificationMode[] getModes() {
        // Returns a copy, so callers cannot reorder or overwrite the shared array; e.g.
        // OVERHEAD_INCOMING_CALL gives [OVERHEAD_INCOMING_CALL, NONE].
        return modes.clone();
    }
}
