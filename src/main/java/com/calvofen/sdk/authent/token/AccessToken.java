/*
 * Wraps a raw token string, and when that string splits on dots into exactly three parts, decodes
 * the middle part into an AccessTokenBody through AccessTokenFactory.
 */
package com.calvofen.sdk.authent.token;

public class AccessToken {
    private String accessToken;
    private AccessTokenBody body;
    private String[] elements;


    private AccessToken() {

    }

    public AccessTokenBody getBody() {
        return body;
    }

    public String getTokenString() {
        return accessToken;
    }

    public AccessToken(String accessToken) {
        this();

        this.accessToken = accessToken;
        // The string must not be null, since split would throw; with two or four parts, body stays
        // null.
        this.elements = accessToken.split("\\.");

        if (3 == elements.length)
            this.body = AccessTokenFactory.bodyFromBase64(elements[1]);
    }
}
