/*
 * Jackson bean for one participant entry of the REST answers; the empty constructor and setters
 * let Jackson fill it. Fields beyond these three are ignored instead of failing the parse.
 */
package com.calvofen.sdk.models.v1;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A participant of a conference as the REST status and subscribe answers list it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SdkParticipant {
    private String userId;
    /**
     * Kept as the server's text rather than an enum, so an unexpected value cannot break parsing.
     */
    private String status;
    private MetaData metadata;

    public SdkParticipant() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public MetaData getMetadata() {
        return metadata;
    }

    public void setMetadata(MetaData metadata) {
        this.metadata = metadata;
    }
}
