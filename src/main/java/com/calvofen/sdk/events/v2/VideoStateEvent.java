/*
 * Pairs a conference with the media state of its local video, both held in public fields set by
 * the constructor.
 */
package com.calvofen.sdk.events.v2;

import com.calvofen.sdk.models.Conference;
import com.calvofen.sdk.services.media.MediaState;

/**
 * The local video was started or stopped.
 */
public class VideoStateEvent {
    public Conference conference;
    public MediaState mediaState;

    public VideoStateEvent(Conference conference, MediaState mediaState) {
        this.conference = conference;
        this.mediaState = mediaState;
    }
}
