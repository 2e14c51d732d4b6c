package com.calvofen.sdk.utils;

import com.calvofen.sdk.authent.token.RefreshTokenCallback;

/**
 * How the SDK signs in to the conferencing service: a key and secret pair, or an access token
 * with the callback that gives a new one.
 */
public class BackendAccessHolder {
    public final String appId;
    public final String password;
    public final String tokenAccess;
    public final RefreshTokenCallback tokenRefresh;

    public BackendAccessHolder(String appId, String password, String tokenAccess, RefreshTokenCallback tokenRefresh) {
        this.appId = appId;
        this.password = password;
        this.tokenAccess = tokenAccess;
        this.tokenRefresh = tokenRefresh;
    }
}
