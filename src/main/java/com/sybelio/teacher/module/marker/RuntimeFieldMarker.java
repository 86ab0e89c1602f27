/*
 * Field annotation with no members, kept at runtime so reflection can find the fields it marks.
 */
package com.sybelio.teacher.module.marker;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface RuntimeFieldMarker {
}
