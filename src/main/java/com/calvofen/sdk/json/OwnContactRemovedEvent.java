/*
 * Websocket event carrying a userId and a contactId as public fields. getType returns the simple
 * class name, which equals the JsonTypeName value.
 */
package com.calvofen.sdk.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.calvofen.sdk.utils.FromWebsocket;
import com.calvofen.sdk.utils.InternalEvent;

@FromWebsocket@InternalEvent
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeName("OwnContactRemovedEvent")
public class OwnContactRemovedEvent extends Event {
    public String userId;
    public String contactId;

    @Override
    public String getType() {
        return OwnContactRemovedEvent.class.getSimpleName();
    }
}
