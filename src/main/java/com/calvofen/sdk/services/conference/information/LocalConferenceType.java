package com.calvofen.sdk.services.conference.information;

/**
 * What the local conference is: none, a live conference or the replay of a recorded one.
 */
public enum LocalConferenceType {
    NONE,
    CONFERENCE,
    REPLAY
}
