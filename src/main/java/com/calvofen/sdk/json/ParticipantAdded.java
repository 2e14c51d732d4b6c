/*
 * Websocket event describing a participant in a conference: profile data, metadata, status,
 * participant type and an audio flag. The fields conference_id, conference_alias and user_id are
 * mapped from snake_case JSON names.
 */
package com.calvofen.sdk.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.calvofen.sdk.models.v1.MetaData;
import com.calvofen.sdk.utils.FromWebsocket;
import com.calvofen.sdk.utils.InternalEvent;

@JsonIgnoreProperties(ignoreUnknown = true)
@FromWebsocket@InternalEvent
@JsonTypeName("ParticipantAdded")
public class ParticipantAdded extends Event {
    @JsonProperty("conference_id")
    public String conferenceId;

    @JsonProperty("conference_alias")
    public String conferenceAlias;

    public String avatarUrl;

    public String externalId;

    public MetaData metadata;

    public String name;

    public String status;

    @JsonProperty("user_id")
    public String participantId;

    @JsonProperty("participantType")
    public String participantType;

    @JsonProperty("audio")
    public Boolean audio;

    /**
     * audio is a boxed Boolean so a missing value stays null; isAudio turns that null into false,
     * e.g. a payload without audio gives false.
     */
    public boolean isAudio() {
        if (null != audio) {
            return audio;
        } else {
            return false;
        }
    }

    @Override
    public String getType() {
        return ParticipantAdded.class.getSimpleName();
    }
}
