/*
 * Names a destroyed conference. Jackson builds it from a socket message through the no-argument
 * constructor, while the one-argument constructor lets code create it directly.
 */
package com.calvofen.sdk.json;

import com.calvofen.sdk.utils.FromWebsocket;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;

/**
 * The conference of conferenceId was destroyed.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeName(ConferenceDestroyedPush.TYPE)
@FromWebsocket
public class ConferenceDestroyedPush extends Event {
    public static final String TYPE = "ConferenceDestroyedPush";

    /**
     * Bound to the JSON field "confId", not "conferenceId".
     */
    @JsonProperty("confId")
    public String conferenceId;

    public ConferenceDestroyedPush() {
    }

    @Override
    public String getType() {
        return TYPE;
    }

    /**
     * Sets only the id; the type stays the constant TYPE.
     */
    public ConferenceDestroyedPush(String conferenceId) {
        this.conferenceId = conferenceId;
    }
}
