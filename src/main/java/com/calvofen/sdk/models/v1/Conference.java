/*
 * Models a conference read from JSON, with nested details under the key "conference", dial-in
 * nodes under "nodes", and a list of ConferenceUser entries; fields marked @JsonIgnore hold local
 * state such as recording and offline flags that JSON never fills. Participant updates go through
 * updateParticipantToConferenceUsers, which finds a user by id, adds or refreshes it, and sets its
 * status; the on-air checks then scan that same list. The user list may be null after
 * setConferenceUsers(null), so readers guard against it and the update path recreates it.
 */
package com.calvofen.sdk.models.v1;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.calvofen.sdk.json.ParticipantInfo;
import com.calvofen.sdk.utils.ConferenceUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Conference {
    @JsonIgnore
    private String TAG = Conference.class.getSimpleName();

    private String conferenceId;
    @JsonProperty("conference")
    private ConferenceInfos conferenceInfos;

    private String conferenceAlias;
    private String conferenceType;
    private String description;
    private String location;
    private UserProfile ownerProfile;
    private String title;
    private String meetingId;
    @JsonProperty("e164FallbackPhoneNumber")
    private String fallBackNumber;
    private String securityToken;
    private String pstnPinCode;
    @JsonProperty("nodes")
    private List<PSTNItem> pstnItems;
    @JsonIgnore
    private boolean isGuestAccess;
    @JsonIgnore
    private boolean isDemo = false;
    @JsonIgnore
    private boolean hasBeenCreated = false;
    @JsonIgnore
    private boolean isOffline;
    @JsonIgnore
    private boolean isRecorded = false;
    @JsonIgnore
    private RecordingStatus recordingStatus = RecordingStatus.NOT_RECORDING;
    @JsonIgnore
    private String recordingUser;
    @JsonIgnore
    private Date startRecordTimestamp;

    /**
     * Starts empty but can be replaced, even by null, through setConferenceUsers, which Jackson
     * also uses to fill it from the conferenceUsers key.
     */
    private List<ConferenceUser> conferenceUsers = new ArrayList<>();

    public Conference() {
    }

    /**
     * Passes getConferenceUsers(), so a null list is swapped for an empty one before the lookup.
     */
    public ConferenceUser findUserById(String userId) {
        return ConferenceUtils.findConferenceUserById(userId, this.getConferenceUsers());
    }

    public String getConferenceAlias() {
        return conferenceAlias;
    }

    public String getConferenceId() {
        return conferenceId;
    }

    public ConferenceInfos getConferenceInfos() {
        return conferenceInfos;
    }

    /**
     * Counts every listed user whatever its status, unlike isUsersOnAir; a null list gives 0.
     */
    public int getConferenceRoomSize() {
        return null != conferenceUsers ? conferenceUsers.size() : 0;
    }

    public String getConferenceType() {
        return conferenceType;
    }

    /**
     * Returns the live list when present, so changes made by the caller alter this conference;
     * when the field is null a fresh empty list is returned and anything added to it is lost.
     */
    public List<ConferenceUser> getConferenceUsers() {
        return null != conferenceUsers ? conferenceUsers : new ArrayList<>();
    }

    public String getDescription() {
        return description;
    }

    public String getFallBackNumber() {
        return fallBackNumber;
    }

    public String getLocation() {
        return location;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public UserProfile getOwnerProfile() {
        return ownerProfile;
    }

    public List<PSTNItem> getPstnItems() {
        return pstnItems;
    }

    public String getPstnPinCode() {
        return pstnPinCode;
    }

    public RecordingStatus getRecordingStatus() {
        return recordingStatus;
    }

    public String getRecordingUser() {
        return recordingUser;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public Date getStartRecordTimestamp() {
        return startRecordTimestamp;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Same lookup as findUserById except that a null list returns null directly instead of
     * searching an empty list.
     */
    public ConferenceUser getUserById(String userId) {
        if (null != this.conferenceUsers) {
            return ConferenceUtils.findConferenceUserById(userId, this.conferenceUsers);
        } else {
            return null;
        }
    }

    public boolean hasBeenCreated() {
        return hasBeenCreated;
    }

    /**
     * True unless some user is ON_AIR, so a list holding only users in other states, or no users,
     * counts as empty; the result is always the negation of isUsersOnAir.
     */
    public boolean isConferenceEmpty() {
        if (null == this.conferenceUsers) {
            return true;
        } else {
            for (ConferenceUser user : this.conferenceUsers) {
                if (user.getConferenceStatus() == ConferenceParticipantStatus.ON_AIR) {
                    return false;
                }
            }

            return true;
        }
    }

    public boolean isDemo() {
        return isDemo;
    }

    public boolean isGuestAccess() {
        return isGuestAccess;
    }

    public boolean isOffline() {
        return isOffline;
    }

    public boolean isRecorded() {
        return this.isRecorded;
    }

    /**
     * Example: statuses IN_PROGRESS then ON_AIR return true at the second entry; IN_PROGRESS alone
     * returns false, as does a null list.
     */
    public boolean isUsersOnAir() {
        if (null == this.conferenceUsers) {
            return false;
        } else {
            for (ConferenceUser user : this.conferenceUsers) {
                if (user.getConferenceStatus() == ConferenceParticipantStatus.ON_AIR) {
                    return true;
                }
            }

            return false;
        }
    }

    public void setConferenceAlias(String conferenceAlias) {
        this.conferenceAlias = conferenceAlias;
    }

    public void setConferenceId(String conferenceId) {
        this.conferenceId = conferenceId;
    }

    public void setConferenceInfos(ConferenceInfos conferenceInfos) {
        this.conferenceInfos = conferenceInfos;
    }

    public void setConferenceType(String conferenceType) {
        this.conferenceType = conferenceType;
    }

    /**
     * Stores the given list itself, not a copy, and accepts null.
     */
    public void setConferenceUsers(List<ConferenceUser> conferenceUsers) {
        this.conferenceUsers = conferenceUsers;
    }

    public void setDemo(boolean demo) {
        isDemo = demo;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFallBackNumber(String fallBackNumber) {
        this.fallBackNumber = fallBackNumber;
    }

    public void setGuestAccess(boolean guestAccess) {
        isGuestAccess = guestAccess;
    }

    public void setHasBeenCreated(boolean hasBeenCreated) {
        this.hasBeenCreated = hasBeenCreated;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    public void setOffline(boolean offline) {
        isOffline = offline;
    }

    public void setOwnerProfile(UserProfile ownerProfile) {
        this.ownerProfile = ownerProfile;
    }

    public void setPstnItems(List<PSTNItem> pstnItems) {
        this.pstnItems = pstnItems;
    }

    public void setPstnPinCode(String pstnPinCode) {
        this.pstnPinCode = pstnPinCode;
    }

    public void setRecorded(boolean recorded) {
        isRecorded = recorded;
    }

    public void setRecordingStatus(RecordingStatus recordingStatus) {
        this.recordingStatus = recordingStatus;
    }

    public void setRecordingUser(String recordingUser) {
        this.recordingUser = recordingUser;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public void setStartRecordTimestamp(Date startRecordTimestamp) {
        this.startRecordTimestamp = startRecordTimestamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns true only when a new ConferenceUser was appended; an existing user keeps its entry
     * and gets its name and avatar overwritten.
     */
    public boolean updateParticipantToConferenceUsers(RestParticipant userParticipant) {
        ConferenceUser conferenceUser = findUserById(userParticipant.getParticipantId());
        boolean isNew = null == conferenceUser;
        if (null == conferenceUser) {
            // The three-argument constructor builds a profile from the name and avatar but sets no
            // status, which is why the status assignment below runs for both branches.
            conferenceUser = new ConferenceUser(
                    userParticipant.getParticipantId(),
                    userParticipant.getDeviceType(),
                    new ParticipantInfo(
                            userParticipant.getName(),
                            userParticipant.getExternalId(),
                            userParticipant.getAvatarUrl()
                    )
            );

            // Needed because setConferenceUsers can store null; without it the add would throw
            // NullPointerException.
            if (null == this.conferenceUsers) {
                this.conferenceUsers = new ArrayList<>();
            }
            this.conferenceUsers.add(conferenceUser);
        } else {
            conferenceUser.updateIfNeeded(userParticipant.getName(), userParticipant.getAvatarUrl());
        }
        // Runs for new and existing users alike, so each update replaces the previous status with
        // the one parsed from the participant's status string.
        conferenceUser.setConferenceStatus(ConferenceParticipantStatus.fromString(userParticipant.getStatus()));

        return isNew;
    }
}
