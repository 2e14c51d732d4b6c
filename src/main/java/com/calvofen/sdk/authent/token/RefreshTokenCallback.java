package com.calvofen.sdk.authent.token;

/**
 * Asked by the SDK for a new access token (isRequired: the current one no longer works); the
 * application answers through the callback.
 */
public interface RefreshTokenCallback {
    void onRequired(boolean isRequired, TokenCallback callback);
}
