/*
 * A socket message that Jackson builds into this class by its type id and fills from JSON fields
 * of the same names, skipping unknown fields.
 */
package com.calvofen.sdk.events.v3;

import com.calvofen.sdk.json.Event;
import com.calvofen.sdk.utils.FromWebsocket;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonTypeName;
import java.util.List;

/**
 * The participants speaking now in a conference.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeName(ActiveSpeakerChangeEvent.TYPE)
@FromWebsocket
public class ActiveSpeakerChangeEvent extends Event {
    /**
     * The type id Jackson matches to pick this class; getType returns the same value.
     */
    public static final String TYPE = "ActiveSpeakerChangeEvent";

    public String conferenceId;
    /**
     * Participant ids; null when the message has no such field.
     */
    public List<String> activeSpeakers;

    public ActiveSpeakerChangeEvent() {
    }

    @Override
    public String getType() {
        return TYPE;
    }
}
