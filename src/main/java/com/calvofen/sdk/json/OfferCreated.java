/*
 * Represents an offer received over the websocket, with the session description, candidates and
 * the offering participant's name, avatar, external ID, device and master flag. Fields are private
 * and exposed through plain getters and setters. Three of them take JSON names from annotations:
 * conference_id, device_type and user_id map to conferenceId, device and participantId. Unknown
 * JSON fields are ignored.
 */
package com.calvofen.sdk.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.calvofen.sdk.models.v1.OfferCandidate;
import com.calvofen.sdk.models.v1.OfferDescription;
import com.calvofen.sdk.utils.FromWebsocket;
import com.calvofen.sdk.utils.InternalEvent;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@FromWebsocket@InternalEvent
@JsonTypeName("OfferCreated")
public class OfferCreated extends Event {

    private String avatarUrl;
    private List<OfferCandidate> candidates;

    @JsonProperty("conference_id")
    private String conferenceId;

    private OfferDescription description;

    @JsonProperty("device_type")
    private String device;
    private String externalId;

    /**
     * Primitive boolean, so it reads false when never set.
     */
    private boolean master;
    private String name;


    @JsonProperty("user_id")
    private String participantId;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    /**
     * Returns the stored list itself, so changes made by the caller show in this event.
     */
    public List<OfferCandidate> getCandidates() {
        return candidates;
    }

    public String getConferenceId() {
        return conferenceId;
    }

    public OfferDescription getDescription() {
        return description;
    }

    public String getDevice() {
        return device;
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

    public boolean isMaster() {
        return master;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setCandidates(List<OfferCandidate> candidates) {
        this.candidates = candidates;
    }

    public void setConferenceId(String conferenceId) {
        this.conferenceId = conferenceId;
    }

    public void setDescription(OfferDescription description) {
        this.description = description;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public void setMaster(boolean master) {
        this.master = master;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParticipantId(String participantId) {
        this.participantId = participantId;
    }

    /**
     * The simple class name, which equals the JsonTypeName value.
     */
    public String getType() {
        return OfferCreated.class.getSimpleName();
    }
}
