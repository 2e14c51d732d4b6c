package com.calvofen.sdk.docs;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a member that the SDK's reference documentation leaves out.
 */
@Documented
@Retention(RetentionPolicy.SOURCE)
public @interface NoDocumentation {
}
