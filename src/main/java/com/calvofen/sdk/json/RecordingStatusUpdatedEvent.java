package com.calvofen.sdk.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.calvofen.sdk.docs.AnnotationEvent;
import com.calvofen.sdk.docs.AnnotationServiceType;
import com.calvofen.sdk.docs.NoDocumentation;
import com.calvofen.sdk.utils.FromWebsocket;

/**
 * Websocket event reporting a recording status for a conference, together with the participant ID
 * and the recording start time. Its type string, "RecordingStatusUpdated", drops the Event suffix
 * of the class name.
 */
@AnnotationEvent(service = AnnotationServiceType.RecordingService)
@JsonIgnoreProperties(ignoreUnknown = true)
@FromWebsocket
@JsonTypeName("RecordingStatusUpdated")
public class RecordingStatusUpdatedEvent extends Event {

    @JsonProperty("conference_id")
    public String conferenceId;

    @JsonProperty("recording_status")
    public String recordingStatus;

    @JsonProperty("user_id")
    public String participantId;

    /**
     * Primitive long, so a payload without start_record_timestamp leaves it at 0.
     */
    @JsonProperty("start_record_timestamp")
    public long timeStamp;

    @NoDocumentation
    public RecordingStatusUpdatedEvent() {
    }

    @NoDocumentation
    public String getType() {
        return "RecordingStatusUpdated";
    }

}
