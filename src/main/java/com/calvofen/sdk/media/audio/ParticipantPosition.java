package com.calvofen.sdk.media.audio;

/**
 * Where a participant's voice is placed around the listener: angle and distance.
 */
public class ParticipantPosition {
    public final double angle;
    public final double distance;

    public ParticipantPosition(double angle, double distance) {
        this.angle = angle;
        this.distance = distance;
    }
}
