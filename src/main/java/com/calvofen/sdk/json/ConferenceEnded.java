/*
 * Event naming the conference that ended. Its type id is ConferenceEndedEvent, not the class name,
 * and that id is what Event's table and getType use.
 */
package com.calvofen.sdk.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.calvofen.sdk.docs.NoDocumentation;
import com.calvofen.sdk.utils.FromWebsocket;
import com.calvofen.sdk.utils.InternalEvent;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeName(ConferenceEnded.TYPE)
@InternalEvent
@FromWebsocket
public class ConferenceEnded extends Event {
    public static final String TYPE = "ConferenceEndedEvent";

    @NoDocumentation
    public ConferenceEnded() {

    }

    @NoDocumentation
    @Override
    public String getType() {
        return TYPE;
    }

    /**
     * Read from the snake_case key conference_id; a missing key leaves it null.
     */
    @JsonProperty("conference_id")
    public String conferenceId;
}
