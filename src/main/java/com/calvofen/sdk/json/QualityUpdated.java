/*
 * Websocket event carrying quality indicators for a conference. Each entry of the
 * quality_indicators array becomes a ConferenceUser in participants.
 */
package com.calvofen.sdk.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.calvofen.sdk.docs.NoDocumentation;
import com.calvofen.sdk.models.v1.ConferenceUser;
import com.calvofen.sdk.utils.FromWebsocket;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@FromWebsocket
@JsonTypeName("QualityUpdated")
public class QualityUpdated extends Event {
    @JsonProperty("quality_indicators")
    public List<ConferenceUser> participants;

    @JsonProperty("conference_id")
    public String conferenceId;

    /**
     * Empty constructor; both fields stay null until they are set.
     */
    @NoDocumentation
    public QualityUpdated() {
    }

    @NoDocumentation
    public String getType() {
        return QualityUpdated.class.getSimpleName();
    }
}
