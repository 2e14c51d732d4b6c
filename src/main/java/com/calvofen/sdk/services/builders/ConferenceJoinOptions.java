/*
 * Describes how to join a conference. A builder starts from either a conference id or a conference
 * object, then takes an optional participant type, media constraints, video forwarding limit and
 * access token. Built options are immutable. Only getConstraints derives a value; the other
 * getters return what the builder held.
 */
package com.calvofen.sdk.services.builders;

import com.calvofen.sdk.media.constraints.Constraints;
import com.calvofen.sdk.models.Conference;
import com.calvofen.sdk.services.conference.information.ConferenceParticipantType;

/**
 * How a conference is joined: the conference (or its id), as which kind of participant, with which
 * media, how many videos are forwarded and with which access token.
 */
public class ConferenceJoinOptions {
    private final String conferenceId;
    private final Conference conference;
    private final ConferenceParticipantType conferenceParticipantType;
    private final Constraints constraints;
    private final Integer maxVideoForwarding;
    private final String accessToken;

    private ConferenceJoinOptions(Builder builder) {
        this.conferenceId = builder.conferenceId;
        this.conference = builder.conference;
        this.conferenceParticipantType = builder.conferenceParticipantType;
        this.constraints = builder.constraints;
        this.maxVideoForwarding = builder.maxVideoForwarding;
        this.accessToken = builder.accessToken;
    }

    public String getConferenceId() {
        return conferenceId;
    }

    public Conference getConference() {
        return conference;
    }

    public ConferenceParticipantType getConferenceParticipantType() {
        return conferenceParticipantType;
    }

    /**
     * The media to send: as given, else audio for any participant but a listener.
     */
    public Constraints getConstraints() {
        // Explicit constraints win; otherwise a new Constraints object is built on every call from
        // the participant type.
        if (null != constraints) return constraints;
        // Calling equals on LISTENER keeps a null type from throwing: null, NORMAL or BROADCASTER
        // give true, and only LISTENER gives false.
        return new Constraints(!ConferenceParticipantType.LISTENER.equals(conferenceParticipantType));
    }

    public Integer getMaxVideoForwarding() {
        return maxVideoForwarding;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public static class Builder {
        private final String conferenceId;
        private final Conference conference;
        /**
         * Stays NORMAL unless changed, so a builder that never sets the type joins as a normal
         * participant with the derived constraints turned on.
         */
        private ConferenceParticipantType conferenceParticipantType = ConferenceParticipantType.NORMAL;
        private Constraints constraints;
        /**
         * Left null unless set, so getMaxVideoForwarding and getAccessToken return null for a
         * builder that never set them.
         */
        private Integer maxVideoForwarding;
        private String accessToken;

        public Builder(String conferenceId) {
            this.conferenceId = conferenceId;
            // Joining by id alone leaves the conference object null, so getConference returns
            // null.
            this.conference = null;
        }

        public Builder(Conference conference) {
            this.conference = conference;
            // The id is read from the conference once, here; a null conference gives a null id
            // instead of an error.
            this.conferenceId = null == conference ? null : conference.getId();
        }

        public Builder setConferenceParticipantType(ConferenceParticipantType type) {
            this.conferenceParticipantType = type;
            return this;
        }

        public Builder setConstraints(Constraints constraints) {
            this.constraints = constraints;
            return this;
        }

        public Builder setMaxVideoForwarding(Integer maxVideoForwarding) {
            this.maxVideoForwarding = maxVideoForwarding;
            return this;
        }

        public Builder setConferenceAccessToken(String accessToken) {
            this.accessToken = accessToken;
            return this;
        }

        public ConferenceJoinOptions build() {
            return new ConferenceJoinOptions(this);
        }
    }
}
