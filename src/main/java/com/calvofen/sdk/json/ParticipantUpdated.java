/*
 * Websocket event reporting a participant's new status, participant type and audio state in a
 * conference, with snake_case JSON names mapped for the conference and participant IDs.
 */
package com.calvofen.sdk.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.calvofen.sdk.docs.NoDocumentation;
import com.calvofen.sdk.utils.FromWebsocket;
import com.calvofen.sdk.utils.InternalEvent;

@JsonIgnoreProperties(ignoreUnknown = true)
@FromWebsocket@InternalEvent
@JsonTypeName("ParticipantUpdated")
public class ParticipantUpdated extends Event {

    @JsonProperty("conference_id")
    public String conferenceId;

    @JsonProperty("user_id")
    public String participantId;

    @JsonProperty("status")
    public String status;

    @JsonProperty("participantType")
    public String participantType;

    @JsonProperty("audio")
    public Boolean audio;

    /**
     * Turns a missing audio value into false, e.g. a null audio gives false.
     */
    public boolean isAudio() {
        if (null != audio) {
            return audio;
        } else {
            return false;
        }
    }

    @NoDocumentation
    public String getType() {
        return ParticipantUpdated.class.getSimpleName();
    }
}
