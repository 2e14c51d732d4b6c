/*
 * Carries the conference details Jackson reads from the object nested under "conference" in
 * Conference, as a plain bean of strings plus a slot count and a creation timestamp. Three JSON
 * keys differ from the field names: e164FallbackPhoneNumber, pstnPinCode and creationUtcTimestamp;
 * the matching getters and setters share those keys because Jackson links them to the annotated
 * field. Unknown keys are skipped and absent ones leave the defaults: null for strings, 0 for the
 * slot count and timestamp. Conference holds its own fields under several of the same names, and
 * none of the setters here or there write to the other object.
 */
package com.calvofen.sdk.models.v1;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ConferenceInfos {
    private String conferenceId;
    private String conferenceAlias;
    private String conferenceType;
    private String description;
    private String location;
    private String ownerId;
    private String host;
    /**
     * Held as text, so a caller needing a number must parse it.
     */
    private String port;
    @JsonProperty("e164FallbackPhoneNumber")
    private String fallBackNumber;
    /**
     * Separate from meetingId; each is bound to its own JSON key and neither falls back to the
     * other.
     */
    private String meetId;
    private String meetingId;
    private String thirdPartyId;
    private String securityToken;
    private String summary;
    /**
     * Left at 0 when the JSON omits it, which cannot be told apart from an explicit 0.
     */
    private int maxAvailableSlots;
    @JsonProperty("pstnPinCode")
    private String pinCode;
    /**
     * Read from creationUtcTimestamp; 0 means the key was absent or held zero.
     */
    @JsonProperty("creationUtcTimestamp")
    private long timeStamp;

    public ConferenceInfos() {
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

    public String getDescription() {
        return description;
    }

    public String getFallBackNumber() {
        return fallBackNumber;
    }

    public String getHost() {
        return host;
    }

    public String getLocation() {
        return location;
    }

    public int getMaxAvailableSlots() {
        return maxAvailableSlots;
    }

    public String getMeetId() {
        return meetId;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getPinCode() {
        return pinCode;
    }

    public String getPort() {
        return port;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public String getSummary() {
        return summary;
    }

    public String getThirdPartyId() {
        return thirdPartyId;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setConferenceAlias(String conferenceAlias) {
        this.conferenceAlias = conferenceAlias;
    }

    public void setConferenceId(String conferenceId) {
        this.conferenceId = conferenceId;
    }

    public void setConferenceType(String conferenceType) {
        this.conferenceType = conferenceType;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFallBackNumber(String fallBackNumber) {
        this.fallBackNumber = fallBackNumber;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMaxAvailableSlots(int maxAvailableSlots) {
        this.maxAvailableSlots = maxAvailableSlots;
    }

    public void setMeetId(String meetId) {
        this.meetId = meetId;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setThirdPartyId(String thirdPartyId) {
        this.thirdPartyId = thirdPartyId;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
