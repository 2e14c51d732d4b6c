package com.calvofen.sdk.authent.exceptions;

/**
 * Told the errors of the authentication layer.
 */
public interface AuthentExceptionListener {
    void onException(Throwable throwable);
}
