/*
 * Holds a single refresh token string, set through the constructor or the public field and read
 * through getRefreshToken.
 */
package com.calvofen.sdk.authent.models;

public class RefreshTokenBody {

    public String refresh_token;

    public RefreshTokenBody() {

    }

    public String getRefreshToken() {
        return refresh_token;
    }

    public RefreshTokenBody(String refreshToken) {
        this();
        this.refresh_token = refreshToken;
    }
}
