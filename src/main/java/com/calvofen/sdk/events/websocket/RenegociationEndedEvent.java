/*
 * A socket message whose private fields Jackson fills through their @JsonProperty names, skipping
 * unknown fields. Only getters expose them, so nothing outside deserialization can change them.
 */
package com.calvofen.sdk.events.websocket;

import com.calvofen.sdk.json.Event;
import com.calvofen.sdk.utils.FromWebsocket;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * The server finished renegotiating a participant's media: the offer it sent and the answer it received.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeName(RenegociationEndedEvent.TYPE)
@FromWebsocket
public class RenegociationEndedEvent extends Event {
    /**
     * Type id Jackson matches; getType returns it, and it is not the class name.
     */
    public static final String TYPE = "RenegociationEnded";

    /**
     * Private, yet set by Jackson because the annotation marks it for binding.
     */
    @JsonProperty("conferenceId")
    private String conferenceId;
    @JsonProperty("offerSent")
    private boolean offerSent;
    @JsonProperty("answerReceived")
    private boolean answerReceived;

    public RenegociationEndedEvent() {
    }

    @Override
    public String getType() {
        return TYPE;
    }

    public String getConferenceId() {
        return conferenceId;
    }

    /**
     * A message without "offerSent" leaves the primitive default false, the same as an explicit
     * false; getAnswerReceived behaves the same way.
     */
    public boolean getOfferSent() {
        return offerSent;
    }

    public boolean getAnswerReceived() {
        return answerReceived;
    }
}
