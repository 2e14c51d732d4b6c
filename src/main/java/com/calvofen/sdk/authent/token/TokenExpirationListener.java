package com.calvofen.sdk.authent.token;

/**
 * Told when the access token expired and no new one could be had.
 */
public interface TokenExpirationListener {
    void onTokenExpiration();
}
