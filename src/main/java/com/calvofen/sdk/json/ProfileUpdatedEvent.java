/*
 * Websocket event wrapping a single UserProfile. getType returns the simple class name, which
 * matches the JsonTypeName value.
 */
package com.calvofen.sdk.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.calvofen.sdk.models.v1.UserProfile;
import com.calvofen.sdk.utils.FromWebsocket;
import com.calvofen.sdk.utils.ToDelete;

@JsonIgnoreProperties(ignoreUnknown = true)
@FromWebsocket@ToDelete
@JsonTypeName("ProfileUpdatedEvent")
public class ProfileUpdatedEvent extends Event {
    public UserProfile profile;

    @Override
    public String getType() {
        return ProfileUpdatedEvent.class.getSimpleName();
    }
}
