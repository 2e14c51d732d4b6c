/*
 * Carries the conference, the participant and the stream whose tracks changed. Its getType and
 * message tolerate a missing stream or participant and never throw on either.
 */
package com.calvofen.sdk.events.v2;

import com.calvofen.android.media.MediaStream;
import com.calvofen.android.media.stream.MediaStreamType;
import com.calvofen.sdk.models.Conference;
import com.calvofen.sdk.models.Participant;

/**
 * A participant's media stream changed (a track added or removed).
 */
public class StreamUpdatedEvent {
    public Conference conference;
    public Participant participant;
    public MediaStream mediaStream;

    public StreamUpdatedEvent(Conference conference, Participant participant, MediaStream mediaStream) {
        this.conference = conference;
        this.participant = participant;
        this.mediaStream = mediaStream;
    }

    /**
     * Null when no stream is attached; otherwise the stream's own type.
     */
    public MediaStreamType getType() {
        return null == mediaStream ? null : mediaStream.getType();
    }

    /**
     * A missing participant leaves an empty id, so with neither participant nor stream the text is
     * "StreamUpdatedEvent  null".
     */
    public String message() {
        return "StreamUpdatedEvent " + (null == participant ? "" : participant.getId()) + " " + getType();
    }
}
