/*
 * Deserializes the websocket message typed ConferenceEndedNotification and converts it through
 * to() into a ConferenceEndedNotificationEvent carrying the conference id and alias. getType
 * returns the same constant that is registered as the Jackson type name.
 */
package com.calvofen.sdk.services.notification.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.calvofen.sdk.json.Event;
import com.calvofen.sdk.push.center.subscription.event.ConferenceEndedNotificationEvent;
import com.calvofen.sdk.utils.FromWebsocket;
import com.calvofen.sdk.utils.InternalEvent;
import com.calvofen.sdk.utils.Opt;

@JsonTypeName(WebSocketConferenceEnded.JSONTYPENAME)
@JsonIgnoreProperties(ignoreUnknown = true)
@FromWebsocket
@InternalEvent
public class WebSocketConferenceEnded extends Event {
    public static final String JSONTYPENAME = "ConferenceEndedNotification";
    public EventConference conference;

    /**
     * Each value is read through its own Opt chain ending in or(""), so a payload with no
     * conference object, or with a missing field, still yields an event, with empty strings in
     * place of the missing values.
     */
    public ConferenceEndedNotificationEvent to() {
        return new ConferenceEndedNotificationEvent(
                Opt.of(conference).then(conf -> conf.conferenceId).or(""),
                Opt.of(conference).then(conf -> conf.conferenceAlias).or("")
        );
    }

    @Override
    public String getType() {
        return JSONTYPENAME;
    }
}
