/*
 * Represents one participant of a conference, identified by its user id, which alone decides
 * equality and hash code. The status is held twice, as an enum and as its name; JSON carries only
 * the name, setConferenceStatus keeps both in step, and getConferenceStatus rebuilds the enum from
 * the name when only that is set. Three constructors cover a bare id with device type, a
 * participant with display info, and an existing UserProfile, each starting the user at ULTRA_HIGH
 * quality.
 */
package com.calvofen.sdk.models.v1;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.calvofen.sdk.json.ParticipantInfo;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ConferenceUser {
    private String TAG = ConferenceUser.class.getSimpleName();

    /**
     * Serialized under user_id; equals and hashCode depend only on this value.
     */
    @JsonProperty("user_id")
    private String userId;

    private boolean isOwner;
    private String quality;
    @JsonIgnore
    private String deviceType;
    @JsonIgnore
    private ParticipantInfo participantInfo = null;
    @JsonIgnore
    private UserProfile profile;
    @JsonIgnore
    private ConferenceParticipantStatus conferenceStatus;
    @JsonIgnore
    private String status;
    @JsonIgnore
    private boolean isMuted = false;
    private boolean isRecordingOwner = false;
    private boolean isWhispering = false;
    /**
     * Name of the status enum, filled directly by JSON and by setConferenceStatus.
     */
    private String conferenceStatusToString;

    public ConferenceUser() {
    }

    @Override
    public boolean equals(Object obj) {
        if (null == obj) {
            return false;
        }

        // Matches when the other user has a non-null id equal to this one; for objects of other
        // types the check falls back to Object identity.
        if (obj instanceof ConferenceUser) {
            ConferenceUser second = (ConferenceUser) obj;
            return null != second.getUserId() && (second.getUserId().equals(this.getUserId()));
        }

        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Zero for a null id, and equal for users that share an id, matching equals.
        return null == userId ? 0 : userId.hashCode();
    }

    /**
     * The enum is rebuilt on each call, not cached; valueOf throws IllegalArgumentException if the
     * name matches no constant. Example: after JSON sets only "ON_AIR", this returns ON_AIR.
     */
    public ConferenceParticipantStatus getConferenceStatus() {
        if (null == conferenceStatus && null != conferenceStatusToString) {
            return ConferenceParticipantStatus.valueOf(conferenceStatusToString);
        }

        return conferenceStatus;
    }

    public String getConferenceStatusToString() {
        return conferenceStatusToString;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public ParticipantInfo getParticipantInfo() {
        return participantInfo;
    }

    public UserProfile getProfile() {
        return profile;
    }

    public String getQuality() {
        return quality;
    }

    @Deprecated
    public String getStatus() {
        return getConferenceStatusToString();
    }

    public String getUserId() {
        return userId;
    }

    public boolean isMuted() {
        return isMuted;
    }

    public boolean isOwner() {
        return isOwner;
    }

    public boolean isRecordingOwner() {
        return isRecordingOwner;
    }

    public boolean isWhispering() {
        return isWhispering;
    }

    /**
     * The argument must not be null because its toString is taken; returns this for chaining.
     */
    public ConferenceUser setConferenceStatus(ConferenceParticipantStatus conferenceStatus) {
        this.conferenceStatus = conferenceStatus;
        this.conferenceStatusToString = conferenceStatus.toString();
        return this;
    }

    public void setConferenceStatusToString(String conferenceStatusToString) {
        this.conferenceStatusToString = conferenceStatusToString;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public ConferenceUser setIsOwner(boolean isOwner) {
        this.isOwner = isOwner;
        return this;
    }

    public void setIsRecordingOwner(boolean isRecordingOwner) {
        this.isRecordingOwner = isRecordingOwner;
    }

    public void setMuted(boolean muted) {
        isMuted = muted;
    }

    public void setOwner(boolean owner) {
        isOwner = owner;
    }

    public void setParticipantInfo(ParticipantInfo participantInfo) {
        this.participantInfo = participantInfo;
    }

    public void setProfile(UserProfile profile) {
        this.profile = profile;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public void setRecordingOwner(boolean recordingOwner) {
        isRecordingOwner = recordingOwner;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setWhispering(boolean whispering) {
        isWhispering = whispering;
    }

    @Override
    public String toString() {
        return "ConferenceUser{" +
                "participantInfo=" + participantInfo +
                ", participantId='" + userId + '\'' +
                '}';
    }

    /**
     * Overwrites name and avatar unconditionally, nulls included, creating the ParticipantInfo
     * first if absent; the profile built by the constructor is not updated.
     */
    public void updateIfNeeded(String name, String avatarUrl) {
        if (participantInfo == null) {
            participantInfo = new ParticipantInfo();
        }

        participantInfo.setName(name);
        participantInfo.setAvatarUrl(avatarUrl);
    }

    /**
     * Starts the user ON_AIR with no ParticipantInfo and no profile.
     */
    public ConferenceUser(String participantId, String deviceType) {
        this.userId = participantId;
        this.deviceType = deviceType;
        this.setConferenceStatus(ConferenceParticipantStatus.ON_AIR);
        this.participantInfo = null;
        this.isMuted = false;
        this.setQuality(ConferenceQuality.ULTRA_HIGH.StringValue());
    }

    /**
     * participantInfo must be non-null; its name fills first, last and nickname of a new profile,
     * and no status is set, so getConferenceStatus returns null until a caller sets one.
     */
    public ConferenceUser(String participantId, String deviceType, ParticipantInfo participantInfo) {
        this.userId = participantId;
        this.deviceType = deviceType;
        this.profile = new UserProfile();
        this.profile.setUserId(participantId);
        this.profile.setPhotoId(participantInfo.getAvatarUrl());
        this.profile.setFirstName(participantInfo.getName());
        this.profile.setLastName(participantInfo.getName());
        this.profile.setNickName(participantInfo.getName());
        this.setWhispering(false);
        this.setQuality(ConferenceQuality.ULTRA_HIGH.StringValue());
        this.participantInfo = participantInfo;
        this.isMuted = false;
    }

    /**
     * Takes the id from the profile, which must be non-null, and starts the user IN_PROGRESS.
     */
    public ConferenceUser(UserProfile profile) {
        this.profile = profile;
        this.userId = profile.getUserId();
        this.setConferenceStatus(ConferenceParticipantStatus.IN_PROGRESS);
        this.setQuality(ConferenceQuality.ULTRA_HIGH.StringValue());
    }
}
