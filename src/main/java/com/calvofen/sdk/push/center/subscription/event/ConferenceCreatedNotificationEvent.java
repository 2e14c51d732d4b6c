/*
 * Carries the id and alias of a newly created conference in public fields that the constructor
 * fills, so subscribers on the notification bus can read them directly.
 */
package com.calvofen.sdk.push.center.subscription.event;

/**
 * Posted when a subscribed conference is created.
 */
public class ConferenceCreatedNotificationEvent implements BaseNotificationEvent {
    public String conferenceId;
    public String conferenceAlias;

    public ConferenceCreatedNotificationEvent(String conferenceId, String conferenceAlias) {
        this.conferenceId = conferenceId;
        this.conferenceAlias = conferenceAlias;
    }
}
