/*
 * Participant record read from JSON, with snake_case keys mapped onto camelCase fields and unknown
 * keys ignored. getParticipantInfo repackages the name, external id and avatar URL into a
 * ParticipantInfo, and toString prints all eight fields.
 */
package com.calvofen.sdk.models.v1;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.calvofen.sdk.json.ParticipantInfo;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RestParticipant {
    private String status, name, avatarUrl, externalId;
    /**
     * participantType has no setter, so this annotation is what lets Jackson fill the private
     * field directly.
     */
    @JsonProperty("participantType")
    private String participantType;
    /**
     * The JSON keys participant_id, device_type and conference_id differ from the field names,
     * hence the explicit mappings.
     */
    @JsonProperty("participant_id")
    private String participantId;
    @JsonProperty("device_type")
    private String deviceType;
    @JsonProperty("conference_id")
    private String conferenceId;

    /**
     * Jackson needs this no-argument constructor to build the object before filling it.
     */
    public RestParticipant() {
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getConferenceId() {
        return conferenceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getExternalId() {
        return externalId;
    }

    public String getName() {
        return name;
    }

    public String getParticipantId() {
        return participantId;
    }

    /**
     * Builds a new ParticipantInfo on every call, passing name, externalId and avatarUrl in that
     * order, so later setter calls show up only in instances built afterwards.
     */
    public ParticipantInfo getParticipantInfo() {
        return new ParticipantInfo(getName(), getExternalId(), getAvatarUrl());
    }

    public String getParticipantType() {
        return participantType;
    }

    public String getStatus() {
        return status;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setConferenceId(String conferenceId) {
        this.conferenceId = conferenceId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParticipantId(String participantId) {
        this.participantId = participantId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // A null field prints as the text null inside the quotes, because string concatenation
        // converts null that way.
        return "RestParticipant{" +
                "participantId='" + participantId + '\'' +
                ", externalId='" + externalId + '\'' +
                ", participantType='" + participantType + '\'' +
                ", conferenceId='" + conferenceId + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", status='" + status + '\'' +
                ", name='" + name + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                '}';
    }
}
