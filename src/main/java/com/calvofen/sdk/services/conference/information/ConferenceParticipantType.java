package com.calvofen.sdk.services.conference.information;

/**
 * How the local participant takes part: with media, only sending (a broadcaster) or only receiving (a listener).
 */
public enum ConferenceParticipantType {
    NORMAL,
    BROADCASTER,
    LISTENER
}
