/*
 * Deprecated event listing invited participants and the conference they were invited to, mapped by
 * Jackson under UserInvited.
 */
package com.calvofen.sdk.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.calvofen.sdk.models.v1.ConferenceInfos;
import com.calvofen.sdk.models.v1.UserProfile;

import java.util.List;

@JsonTypeName("UserInvited")
@JsonIgnoreProperties(ignoreUnknown = true)
@Deprecated
public class UserInvited extends Event {
    /**
     * Read from and written to the JSON key conference rather than the field name.
     */
    @JsonProperty("conference")
    public ConferenceInfos conferenceInfos;
    public List<UserProfile> participants;

    @Override
    public String getType() {
        return "UserInvited";
    }
}
