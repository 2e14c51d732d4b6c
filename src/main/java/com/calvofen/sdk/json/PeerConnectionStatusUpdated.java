/*
 * Websocket event reporting a peer connection status for a user and session in a conference.
 * getType returns a literal ending in "Event", which matches JsonTypeName but not the class name.
 */
package com.calvofen.sdk.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.calvofen.sdk.docs.NoDocumentation;
import com.calvofen.sdk.utils.FromWebsocket;
import com.calvofen.sdk.utils.InternalEvent;

@JsonIgnoreProperties(ignoreUnknown = true)
@FromWebsocket@InternalEvent
@JsonTypeName("PeerConnectionStatusUpdatedEvent")
public class PeerConnectionStatusUpdated extends Event {

    public String conferenceId;
    public String status;

    public String from;

    public String sessionId;
    public String userId;

    @NoDocumentation
    public String getType() {
        return "PeerConnectionStatusUpdatedEvent";
    }
}
