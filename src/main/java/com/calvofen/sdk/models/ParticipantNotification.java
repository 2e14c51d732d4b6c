package com.calvofen.sdk.models;

import com.calvofen.sdk.docs.AnnotationModel;
import com.calvofen.sdk.docs.AnnotationServiceType;
import com.calvofen.sdk.docs.NoDocumentation;
import com.calvofen.sdk.json.ParticipantInfo;
import com.calvofen.sdk.models.v1.ConferenceParticipantStatus;

@AnnotationModel(service = AnnotationServiceType.NotificationService, description = "Our Participant Notification model gathers information about conference participants mentioned in notifications and includes participant's ID, status, and more.", metaTitle = "Participant Notification | Android | Dolby.io")
public class ParticipantNotification {
    /**
     * Holds the participant's user id, taken from the participantId constructor argument.
     */
    private String id;

    private ParticipantInfo participantInfo;

    private ConferenceParticipantStatus status;

    /**
     * No getter or constructor sets this, so it stays null and toString prints quality='null'.
     */
    private String quality;

    /**
     * Leaves every field null, so instances built this way return null from all getters.
     */
    private ParticipantNotification() { }

    /**
     * get the identifier (user id) of this participant
     *
     * @return the participant's user identifier
     */
    public String getId() {
        return id;
    }

    /**
     * Retrieve extra information on [Participant]
     *
     * @return an object with information you can send
     */
    public ParticipantInfo getInfo() {
        return participantInfo;
    }

    /**
     * Retrieve the participant status inside the conference
     *
     * @return the participant status inside the conference
     */
    public ConferenceParticipantStatus getStatus() {
        return status;
    }

    @NoDocumentation
    @Override
    public String toString() {
        return "Participant{" +
                "id='" + id + '\'' +
                ", participantInfo=" + participantInfo +
                ", status=" + status +
                ", quality='" + quality + '\'' +
                '}';
    }

    /**
     * Arguments are stored as given without null checks; quality is not set here.
     */
    @NoDocumentation
    public ParticipantNotification(String participantId, ParticipantInfo participantInfo, ConferenceParticipantStatus status) {
        this.id = participantId;
        this.participantInfo = participantInfo;
        this.status = status;
    }
}
