/*
 * Data holder for resuming a conference, read from JSON by Jackson. It keeps the conference
 * identity and type, the participants, an offer description with its candidates, quality,
 * recording details and free-form metadata. Every field is private and exposed through accessors.
 * Only getMetadata replaces a missing value; the other getters return fields as stored, which may
 * be null.
 */
package com.calvofen.sdk.events.restapi;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.calvofen.sdk.models.v1.OfferCandidate;
import com.calvofen.sdk.models.v1.OfferDescription;
import com.calvofen.sdk.models.v1.RestParticipant;
import com.calvofen.sdk.utils.FromRestAPI;
import com.calvofen.sdk.utils.InternalEvent;
import com.calvofen.sdk.utils.Opt;

import java.util.HashMap;
import java.util.List;

/**
 * ignoreUnknown makes Jackson skip JSON properties that have no matching field or setter instead
 * of failing deserialization.
 */
@FromRestAPI
@InternalEvent
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResumeConference {
    /**
     * The id and alias have getters but no setters, so this class offers no way to change them
     * once they are populated.
     */
    private String conferenceId;
    private String conferenceAlias;
    private String conferenceType;
    private List<RestParticipant> participants;
    private HashMap<String, Object> metadata;
    private OfferDescription description;
    private List<OfferCandidate> candidates;
    private String quality;
    private String recordingUser;
    /**
     * A primitive long, so it reads 0 when it was never set.
     */
    private long startRecordTimestamp;
    private String recordingStatus;

    public List<OfferCandidate> getCandidates() {
        return candidates;
    }

    public String getConferenceAlias() {
        return conferenceAlias;
    }

    public String getConferenceId() {
        return conferenceId;
    }

    public String getConferenceType() {
        return conferenceType;
    }

    public OfferDescription getDescription() {
        return description;
    }

    /**
     * Never returns null. When metadata is unset, a new empty HashMap is returned but not stored,
     * so entries put into it are lost. When metadata is set, the stored map is returned.
     */
    public HashMap<String, Object> getMetadata() {
        return Opt.of(metadata).or(new HashMap<>());
    }

    public List<RestParticipant> getParticipants() {
        return participants;
    }

    public String getQuality() {
        return quality;
    }

    public String getRecordingStatus() {
        return recordingStatus;
    }

    public String getRecordingUser() {
        return recordingUser;
    }

    public long getStartRecordTimestamp() {
        return startRecordTimestamp;
    }

    public void setCandidates(List<OfferCandidate> candidates) {
        this.candidates = candidates;
    }

    public void setConferenceType(String conferenceType) {
        this.conferenceType = conferenceType;
    }

    public void setDescription(OfferDescription description) {
        this.description = description;
    }

    public void setMetadata(HashMap<String, Object> metadata) {
        this.metadata = metadata;
    }

    public void setParticipants(List<RestParticipant> participants) {
        this.participants = participants;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public void setRecordingStatus(String recordingStatus) {
        this.recordingStatus = recordingStatus;
    }

    public void setRecordingUser(String recordingUser) {
        this.recordingUser = recordingUser;
    }

    public void setStartRecordTimestamp(long startRecordTimestamp) {
        this.startRecordTimestamp = startRecordTimestamp;
    }
}
