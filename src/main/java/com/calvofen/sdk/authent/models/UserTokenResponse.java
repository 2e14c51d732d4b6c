/*
 * Holds the user id, socket URL, user token and JWT user token read from a JSON reply. Jackson
 * maps the user_id, wsUri, user_token and jwt_user_token keys onto the private fields and ignores
 * unknown keys.
 */
package com.calvofen.sdk.authent.models;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserTokenResponse {

    @JsonProperty("user_id")
    private String id;

    @JsonProperty("wsUri")
    private String socketUrl;

    @JsonProperty("user_token")
    private String userToken;

    @JsonProperty("jwt_user_token")
    private String jwtUserToken;

    public UserTokenResponse() {

    }

    public String getId() {
        return id;
    }

    public String getJwtUserToken() {
        return jwtUserToken;
    }

    public String getSocketUrl() {
        return socketUrl;
    }

    /**
     * Strips every double quote and turns null into an empty string, so a stored value of "abc"
     * with its quotes comes back as abc.
     */
    public String getUserToken() {
        return null != this.userToken ? this.userToken.replaceAll("\"", "") : "";
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setJwtUserToken(String jwtUserToken) {
        this.jwtUserToken = jwtUserToken;
    }

    public void setSocketUrl(String socketUrl) {
        this.socketUrl = socketUrl;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    /**
     * Reports only whether the socket URL is present, not its value; TextUtils.isEmpty treats both
     * null and an empty string as absent, so either prints false.
     */
    @Override
    public String toString() {
        return "{" + '\n' +
                "userToken := " + userToken + '\n' +
                "user_token := " + jwtUserToken + "\n" +
                "user_id := " + id + "\n" +
                "wsUri ?:= " + !TextUtils.isEmpty(getSocketUrl()) + '\n' +
                '}';
    }
}
