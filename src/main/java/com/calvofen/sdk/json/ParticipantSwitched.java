/*
 * Websocket event naming a conference and a user, read from the conference_id and user_id JSON
 * keys. getType returns the simple class name.
 */
package com.calvofen.sdk.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.calvofen.sdk.docs.NoDocumentation;
import com.calvofen.sdk.utils.FromWebsocket;

@JsonIgnoreProperties(ignoreUnknown = true)
@FromWebsocket
@JsonTypeName("ParticipantSwitched")
public class ParticipantSwitched extends Event {
    @JsonProperty("conference_id")
    public String conferenceId;
    @JsonProperty("user_id")
    public String userId;

    @NoDocumentation
    public String getType() {
        return ParticipantSwitched.class.getSimpleName();
    }
}
