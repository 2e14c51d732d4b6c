package com.calvofen.sdk.utils;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a class that stays inside the SDK (the application does not receive it).
 */
@Documented
@Retention(RetentionPolicy.SOURCE)
public @interface InternalEvent {
}
