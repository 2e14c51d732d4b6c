package com.calvofen.sdk.push.center.management;

/**
 * Posted when a push tells that a conference was destroyed.
 */
public class PushConferenceDestroyed {
    public String conferenceId;

    public PushConferenceDestroyed(String conferenceId) {
        this.conferenceId = conferenceId;
    }
}
