package com.calvofen.sdk.events;

/**
 * The root of the SDK's events: a type name and the track the event concerns, if any.
 */
public abstract class BaseEvent {
    private String trackId;

    public BaseEvent() {
    }

    public BaseEvent(String trackId) {
        this.trackId = trackId;
    }

    public String getTrackId() {
        return trackId;
    }

    public abstract String getType();
}
