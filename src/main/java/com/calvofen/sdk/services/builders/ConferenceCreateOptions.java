/*
 * Collects the alias, metadata and parameters used to create a conference through a fluent
 * builder, then fixes them in an immutable options object. Its getters return what was set, or
 * null. The builder keeps no copies, and build reads its current fields, so one builder can be
 * built several times.
 */
package com.calvofen.sdk.services.builders;

import com.calvofen.sdk.json.internal.MetadataHolder;
import com.calvofen.sdk.json.internal.ParamsHolder;

/**
 * What a new conference is created with: its alias, metadata and parameters.
 */
public class ConferenceCreateOptions {
    private final String conferenceAlias;
    private final MetadataHolder metadataHolder;
    private final ParamsHolder paramsHolder;

    /**
     * The builder's fields are copied once here, so later changes to the builder do not reach
     * options that were already built.
     */
    private ConferenceCreateOptions(Builder builder) {
        this.conferenceAlias = builder.conferenceAlias;
        this.metadataHolder = builder.metadataHolder;
        this.paramsHolder = builder.paramsHolder;
    }

    public String getConferenceAlias() {
        return conferenceAlias;
    }

    public MetadataHolder getMetadataHolder() {
        return metadataHolder;
    }

    public ParamsHolder getParamsHolder() {
        return paramsHolder;
    }

    public static class Builder {
        private String conferenceAlias;
        private MetadataHolder metadataHolder;
        private ParamsHolder paramsHolder;

        public Builder setConferenceAlias(String conferenceAlias) {
            this.conferenceAlias = conferenceAlias;
            return this;
        }

        public Builder setMetadataHolder(MetadataHolder metadataHolder) {
            this.metadataHolder = metadataHolder;
            return this;
        }

        public Builder setParamsHolder(ParamsHolder paramsHolder) {
            this.paramsHolder = paramsHolder;
            return this;
        }

        /**
         * One parameter of the conference (for example "dolbyVoice": true).
         */
        public Builder addParam(String key, Object value) {
            // The holder is created on first use. If one was given with setParamsHolder, the value
            // is added to that same object, and a later setParamsHolder call replaces everything
            // added here.
            if (null == paramsHolder) paramsHolder = new ParamsHolder();
            paramsHolder.putValue(key, value);
            return this;
        }

        public ConferenceCreateOptions build() {
            return new ConferenceCreateOptions(this);
        }
    }
}
