package com.calvofen.sdk.authent.token;

/**
 * Where the application gives a new access token, or the reason it has none.
 */
public interface TokenCallback {
    void ok(String accessToken);

    void error(Throwable error);
}
