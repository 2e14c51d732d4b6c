/*
 * Jackson-mapped event for the end of a conference, carrying its id, owner, start time, duration
 * and a list of user metadata. getType returns the same string as the @JsonTypeName value, so the
 * type id and the reported type agree. Unknown JSON properties are skipped on read.
 */
package com.calvofen.sdk.json;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.calvofen.sdk.docs.AnnotationEvent;
import com.calvofen.sdk.docs.AnnotationServiceType;
import com.calvofen.sdk.models.v1.MetaData;
import com.calvofen.sdk.utils.ToDelete;

import java.util.ArrayList;
import java.util.List;

@JsonTypeName("SdkConferenceEnded")
@JsonIgnoreProperties(ignoreUnknown = true)
@AnnotationEvent(service = AnnotationServiceType.ConferenceService)
@ToDelete
public class SdkConferenceEnded extends Event {
    private long duration;
    private String ownerId;
    private long startTime;
    /**
     * Starts as an empty list so getUsers returns a non-null list until setUsers replaces it;
     * setUsers stores whatever reference it is given.
     */
    private List<MetaData> users = new ArrayList<>();
    private String conferenceId;

    /**
     * No-argument constructor that lets Jackson create the instance before filling fields through
     * the setters.
     */
    public SdkConferenceEnded() {
    }

    public String getConferenceId() {
        return conferenceId;
    }

    public long getDuration() {
        return duration;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public long getStartTime() {
        return startTime;
    }

    public List<MetaData> getUsers() {
        return users;
    }

    public void setConferenceId(String conferenceId) {
        this.conferenceId = conferenceId;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setUsers(List<MetaData> users) {
        this.users = users;
    }

    /**
     * Sets only the conference id; duration and startTime stay 0 and ownerId stays null.
     */
    public SdkConferenceEnded(String conferenceId) {
        this.conferenceId = conferenceId;
    }

    @Override
    public String getType() {
        return "SdkConferenceEnded";
    }

}
