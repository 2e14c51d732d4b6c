package com.calvofen.sdk.services.conference.information;

/**
 * The life of a conference as the local participant sees it.
 */
public enum ConferenceStatus {
    DEFAULT,
    CREATING,
    CREATED,
    JOINING,
    JOINED,
    FIRST_PARTICIPANT,
    NO_MORE_PARTICIPANT,
    LEAVING,
    LEFT,
    ENDED,
    DESTROYED,
    ERROR
}
