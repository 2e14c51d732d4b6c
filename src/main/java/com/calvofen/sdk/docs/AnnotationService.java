package com.calvofen.sdk.docs;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a service class for the SDK's reference documentation: the service, its page (file and
 * path), its place among the services, its description, title and tags.
 */
@Documented
@Retention(RetentionPolicy.SOURCE)
public @interface AnnotationService {
    AnnotationServiceType service() default AnnotationServiceType.ConferenceService;

    String file() default "";

    String path() default "";

    int order() default 0;

    String description() default "";

    String metaTitle() default "";

    String[] tags() default {};

    String[] model_tags() default {};
}
