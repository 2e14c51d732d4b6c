/*
 * Event with no payload of its own, known only by its type string "OwnParticipantSwitched";
 * unknown JSON fields are ignored.
 */
package com.calvofen.sdk.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonTypeName;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeName("OwnParticipantSwitched")
public class OwnConferenceParticipantSwitch extends Event {

    @Override
    public String getType() {
        return "OwnParticipantSwitched";
    }
}
