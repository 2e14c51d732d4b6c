/*
 * Websocket event describing a participant in a conference, with conference ID and alias, profile
 * data, metadata, participant type and audio state. Only participantId has a mapped JSON name,
 * userId. audio is a boxed Boolean that may be null, and unlike ParticipantAdded there is no
 * isAudio helper to default it.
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
@JsonTypeName("ParticipantKicked")
public class ParticipantKicked extends Event {
    public String conferenceId;

    public String conferenceAlias;

    public String avatarUrl;

    public String externalId;

    public String dolbyVoiceId;

    public MetaData metadata;

    public String name;

    @JsonProperty("userId")
    public String participantId;

    public String participantType;
    public Boolean audio;

    @Override
    public String getType() {
        return ParticipantKicked.class.getSimpleName();
    }
}
