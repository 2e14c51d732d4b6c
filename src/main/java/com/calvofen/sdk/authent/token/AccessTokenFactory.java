/*
 * Turns a raw token string into an AccessToken, and gives AccessToken the helpers that
 * Base64-decode its middle part and parse the resulting JSON with one shared ObjectMapper.
 */
package com.calvofen.sdk.authent.token;

import android.util.Base64;
import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;

public class AccessTokenFactory {
    private static final String TAG = "AccessTokenFactory";
    private static ObjectMapper objectMapper = new ObjectMapper();

    private AccessTokenFactory() {

    }

    static AccessTokenBody bodyFromBase64(String base64Token) {
        String body = new String(Base64.decode(base64Token, Base64.NO_WRAP));
        return bodyFromJson(body);
    }

    static AccessTokenBody bodyFromJson(String json) {
        // Any failure, malformed JSON or otherwise, is logged and becomes a null result, so
        // callers get a null body instead of an exception.
        try {
            return objectMapper.readValue(json, AccessTokenBody.class);
        } catch (Throwable e) {
            Log.e(TAG, "failed to decode accessToken's json := " + e.getMessage());
        }
        return null;
    }

    public static AccessToken from(String accessToken) {
        return new AccessToken(accessToken);
    }
}
