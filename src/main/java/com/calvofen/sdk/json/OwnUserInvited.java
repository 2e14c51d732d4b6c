/*
 * Deprecated event carrying a userId, conference details read from the JSON key conference, and a
 * list of guest profiles. getType returns the JsonTypeName literal.
 */
package com.calvofen.sdk.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.calvofen.sdk.models.v1.ConferenceInfos;
import com.calvofen.sdk.models.v1.UserProfile;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeName("OwnUserInvitedEvent")
@Deprecated
public class OwnUserInvited extends Event {
    public String userId;
    @JsonProperty("conference")
    public ConferenceInfos conferenceInfos;
    public List<UserProfile> guests;

    /**
     * Returns the stored list as is; it stays null if never set.
     */
    public List<UserProfile> getGuests() {
        return guests;
    }

    @Override
    public String getType() {
        return "OwnUserInvitedEvent";
    }
}
