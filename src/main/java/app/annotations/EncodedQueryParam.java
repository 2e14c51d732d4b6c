/*
 * Parameter annotation kept at runtime whose only element, the boolean encoded, defaults to false
 * when a use site leaves it out.
 */
package app.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface EncodedQueryParam {
    boolean encoded() default false;
}
