/*
 * Annotation kept at run time on fields, methods and parameters, carrying one optional string that
 * code can read by reflection.
 */
package com.zallavo.libs.utils.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
public @interface Label {
    String value() default "";
}
