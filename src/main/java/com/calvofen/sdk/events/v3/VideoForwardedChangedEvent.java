/*
 * A socket message that Jackson builds into this class by its type id, listing the ids whose video
 * is forwarded and skipping unknown fields.
 */
package com.calvofen.sdk.events.v3;

import com.calvofen.sdk.json.Event;
import com.calvofen.sdk.utils.FromWebsocket;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonTypeName;
import java.util.List;

/**
 * Which participants' videos the server forwards to this participant now.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeName(VideoForwardedChangedEvent.TYPE)
@FromWebsocket
public class VideoForwardedChangedEvent extends Event {
    /**
     * The type id differs from the class name; getType returns it, and the JSON must carry exactly
     * this value.
     */
    public static final String TYPE = "VideoForwardedChanged";

    public String conferenceId;
    /**
     * Null when the message has no such field.
     */
    public List<String> videoForwardedId;

    public VideoForwardedChangedEvent() {
    }

    @Override
    public String getType() {
        return TYPE;
    }
}
