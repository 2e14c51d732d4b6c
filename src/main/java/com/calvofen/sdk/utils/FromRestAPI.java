package com.calvofen.sdk.utils;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a class that comes from the conferencing server's REST API.
 */
@Documented
@Retention(RetentionPolicy.SOURCE)
public @interface FromRestAPI {
}
