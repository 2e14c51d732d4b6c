/*
 * Describes how to listen to a conference. The builder takes the conference at construction and,
 * optionally, a video forwarding limit and an access token, and build fixes them in immutable
 * options. Unlike join options, no participant type or media constraints are set, and unset values
 * come back as null.
 */
package com.calvofen.sdk.services.builders;

import com.calvofen.sdk.models.Conference;

/**
 * How a conference is listened to: the conference, how many videos are forwarded and with which
 * access token.
 */
public class ConferenceListenOptions {
    private final Conference conference;
    private final Integer maxVideoForwarding;
    private final String accessToken;

    private ConferenceListenOptions(Builder builder) {
        this.conference = builder.conference;
        this.maxVideoForwarding = builder.maxVideoForwarding;
        this.accessToken = builder.accessToken;
    }

    public Conference getConference() {
        return conference;
    }

    public Integer getMaxVideoForwarding() {
        return maxVideoForwarding;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public static class Builder {
        private final Conference conference;
        private Integer maxVideoForwarding;
        private String accessToken;

        /**
         * The conference is fixed here and cannot be changed on the builder later; it is stored as
         * given, even when null.
         */
        public Builder(Conference conference) {
            this.conference = conference;
        }

        public Builder setMaxVideoForwarding(Integer maxVideoForwarding) {
            this.maxVideoForwarding = maxVideoForwarding;
            return this;
        }

        public Builder setConferenceAccessToken(String accessToken) {
            this.accessToken = accessToken;
            return this;
        }

        public ConferenceListenOptions build() {
            return new ConferenceListenOptions(this);
        }
    }
}
