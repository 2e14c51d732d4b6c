package com.calvofen.sdk.utils;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a class that arrives on the conferencing server's websocket.
 */
@Documented
@Retention(RetentionPolicy.SOURCE)
public @interface FromWebsocket {
}
