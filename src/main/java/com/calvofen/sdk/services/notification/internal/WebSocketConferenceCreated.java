/*
 * Deserializes the websocket message typed ConferenceCreatedNotification and converts it through
 * to() into a ConferenceCreatedNotificationEvent carrying the conference id and alias. getType
 * returns the same constant that is registered as the Jackson type name.
 */
package com.calvofen.sdk.services.notification.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.calvofen.sdk.json.Event;
import com.calvofen.sdk.push.center.subscription.event.ConferenceCreatedNotificationEvent;
import com.calvofen.sdk.utils.FromWebsocket;
import com.calvofen.sdk.utils.InternalEvent;
import com.calvofen.sdk.utils.Opt;

@JsonTypeName(WebSocketConferenceCreated.JSONTYPENAME)
@JsonIgnoreProperties(ignoreUnknown = true)
@FromWebsocket
@InternalEvent
public class WebSocketConferenceCreated extends Event {
    public static final String JSONTYPENAME = "ConferenceCreatedNotification";
    public EventConference conference;

    /**
     * Each value is read through its own Opt chain ending in or(""), so a payload with no
     * conference object, or with a missing field, still yields an event, with empty strings in
     * place of the missing values.
     */
    public ConferenceCreatedNotificationEvent to() {
        return new ConferenceCreatedNotificationEvent(
                Opt.of(conference).then(conf -> conf.conferenceId).or(""),
                Opt.of(conference).then(conf -> conf.conferenceAlias).or("")
        );
    }

    @Override
    public String getType() {
        return JSONTYPENAME;
    }
}
