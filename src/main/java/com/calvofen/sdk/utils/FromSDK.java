package com.calvofen.sdk.utils;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a class that is made by the SDK itself.
 */
@Documented
@Retention(RetentionPolicy.SOURCE)
public @interface FromSDK {
}
