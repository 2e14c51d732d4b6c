/*
 * Carries the access token, refresh token and lifetime read from a JSON token reply, or built
 * directly from two bearer strings.
 */
package com.calvofen.sdk.authent.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Extra keys in the reply are skipped instead of making deserialisation fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TokenResponse {
    @JsonProperty("access_token")
    public String access_token;

    @JsonProperty("refresh_token")
    public String refresh_token;

    /**
     * Stays 0 when the reply has no expires_in key.
     */
    @JsonProperty("expires_in")
    public int expires_in = 0;

    public TokenResponse() { }

    @Override
    public String toString() {
        return "{access_token := " + access_token +  "refresh_token := " + refresh_token + "}";
    }

    public TokenResponse(String automationBearer, String refreshBearer) {
        this();
        access_token = automationBearer;
        refresh_token = refreshBearer;
    }
}
