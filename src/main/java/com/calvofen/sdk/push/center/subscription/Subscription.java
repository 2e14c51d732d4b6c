package com.calvofen.sdk.push.center.subscription;

/**
 * The conference notifications one can subscribe to, with the type name the server reads.
 */
public enum Subscription {
    Created("Conference.Created"),
    Ended("Conference.Ended"),
    ParticipantJoined("Participant.Joined"),
    ParticipantLeft("Participant.Left"),
    Invitation("Invitation");

    public final String type;

    Subscription(String type) {
        this.type = type;
    }
}
