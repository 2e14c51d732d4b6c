/*
 * Holds the id and alias of an ended conference in public fields set by the constructor, so bus
 * subscribers read them directly.
 */
package com.calvofen.sdk.push.center.subscription.event;

/**
 * Posted when a subscribed conference is ended.
 */
public class ConferenceEndedNotificationEvent implements BaseNotificationEvent {
    public String conferenceId;
    public String conferenceAlias;

    public ConferenceEndedNotificationEvent(String conferenceId, String conferenceAlias) {
        this.conferenceId = conferenceId;
        this.conferenceAlias = conferenceAlias;
    }
}
