package com.calvofen.sdk.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.calvofen.sdk.docs.AnnotationModel;
import com.calvofen.sdk.docs.AnnotationServiceType;
import com.calvofen.sdk.docs.NoDocumentation;

/**
 * Unknown JSON fields are ignored.
 */
@AnnotationModel(
        metaTitle = "Participant Info | Android | Dolby.io",
        description = "The Participant Info model represents the participant information concerning the name ParticipantInfo, external ID ParticipantInfo, and avatar.",
        service = AnnotationServiceType.SessionService
)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ParticipantInfo {
    private String name;

    private String externalId;

    private String avatarUrl;


    /**
     * Starts every field as "" so getters return empty strings, not null, after no-arg
     * construction.
     */
    @NoDocumentation
    public ParticipantInfo() {
        this.name = "";
        this.externalId = "";
        this.avatarUrl = "";
    }

    /**
     * This is the URL to a profile picture of the participant.
     * @return the avatar URL
     */
    public String getAvatarUrl() {
        return avatarUrl;
    }

    /**
     * This ID is an identifier associated to the participant.
     * @return the external ID
     */
    public String getExternalId() {
        return externalId;
    }

    /**
     * Returns the participant name.
     * @return the participant info name
     */
    public String getName() {
        return name;
    }

    /**
     * Set the participant's avatar.
     * @param url The URL to a profile picture of the participant.
     * @return the participantInfo
     */
    @NoDocumentation
    public ParticipantInfo setAvatarUrl(String url){
        // Returns this so calls can be chained; setExternalId returns void and cannot be chained.
        this.avatarUrl = url;
        return this;
    }

    /**
     * Set the 3rd-party client id of the participant.
     * @param id The 3rd-party client id of the participant
     */
    @NoDocumentation
    public void setExternalId(String id){
        this.externalId = id;
    }

    /**
     * Set the participant name.
     * This is the name used to represent the participant when they join a conference.
     * @param id The participant username
     * @return the participantInfo
     */
    @NoDocumentation
    public ParticipantInfo setName(String id){
        this.name = id;
        return this;
    }


    @Override
    public String toString() {
        // Null fields print as 'null' inside the quotes.
        return "ParticipantInfo{" +
                "name='" + name + '\'' +
                ", externalId='" + externalId + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                '}';
    }

    /**
     * Stores the arguments as given; nulls are kept, not turned into "".
     */
    @NoDocumentation
    public ParticipantInfo(String name, String externalId, String avatarUrl) {
        this.name = name;
        this.externalId = externalId;
        this.avatarUrl = avatarUrl;
    }
}
