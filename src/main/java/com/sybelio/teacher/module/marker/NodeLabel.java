/*
 * Marks the String field TreeUtils reads by reflection to set a tree node's value.
 */
package com.sybelio.teacher.module.marker;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value =
{ ElementType.FIELD })
@Retention(value = RetentionPolicy.RUNTIME)
public @interface NodeLabel {
}
