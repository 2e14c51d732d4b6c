package com.calvofen.sdk.utils;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a class that is kept only until its callers move to its replacement.
 */
@Documented
@Retention(RetentionPolicy.SOURCE)
public @interface ToDelete {
}
