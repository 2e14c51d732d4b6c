package com.calvofen.sdk.exceptions;

/**
 * Receives the throwables reported to ExceptionManager.
 */
public interface ExceptionListener {
    void onException(Throwable t);
}
