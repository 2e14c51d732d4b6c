package com.calvofen.sdk.docs;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a model class for the SDK's reference documentation: its service, its description and the
 * title of its page.
 */
@Documented
@Retention(RetentionPolicy.SOURCE)
public @interface AnnotationModel {
    AnnotationServiceType service() default AnnotationServiceType.ConferenceService;

    String description() default "";

    String metaTitle() default "";
}
