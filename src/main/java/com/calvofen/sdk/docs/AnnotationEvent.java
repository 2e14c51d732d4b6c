package com.calvofen.sdk.docs;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks an event class for the SDK's reference documentation, under the service that emits it.
 */
@Documented
@Retention(RetentionPolicy.SOURCE)
public @interface AnnotationEvent {
    AnnotationServiceType service() default AnnotationServiceType.ConferenceService;
}
