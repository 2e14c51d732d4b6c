/*
 * Pairs a conference with the new MediaState of the local audio; the constructor stores both
 * references as given.
 */
package com.calvofen.sdk.events.v2;

import com.calvofen.sdk.models.Conference;
import com.calvofen.sdk.services.media.MediaState;

/**
 * The local audio was started or stopped.
 */
public class AudioStateEvent {
    public Conference conference;
    public MediaState mediaState;

    public AudioStateEvent(Conference conference, MediaState mediaState) {
        this.conference = conference;
        this.mediaState = mediaState;
    }
}
