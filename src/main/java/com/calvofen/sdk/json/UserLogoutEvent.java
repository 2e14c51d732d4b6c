/*
 * Event reporting a user's id and presence at logout, mapped by Jackson under UserLogoutEvent,
 * which getType also returns.
 */
package com.calvofen.sdk.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.calvofen.sdk.docs.NoDocumentation;
import com.calvofen.sdk.models.v1.Presence;
import com.calvofen.sdk.utils.FromWebsocket;
import com.calvofen.sdk.utils.ToDelete;

@JsonTypeName("UserLogoutEvent")
@JsonIgnoreProperties(ignoreUnknown = true)
@FromWebsocket
@ToDelete
public class UserLogoutEvent extends Event {
    public String userId;
    /**
     * Null if the payload carries no presence object.
     */
    public Presence presence;

    @Override
    @NoDocumentation
    public String getType() {
        return "UserLogoutEvent";
    }
}
