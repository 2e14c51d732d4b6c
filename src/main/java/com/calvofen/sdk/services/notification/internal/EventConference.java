/*
 * Jackson-bound conference reference nested in websocket notification payloads, filled from the
 * wire keys confId and confAlias, with unknown keys ignored.
 */
package com.calvofen.sdk.services.notification.internal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EventConference {
    @JsonProperty(value = "confId")
    public String conferenceId;

    @JsonProperty(value = "confAlias")
    public String conferenceAlias;
}
