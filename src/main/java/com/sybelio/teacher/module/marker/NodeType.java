/*
 * Marks the int field read via getInt as a node's type, which steers icon choice.
 */
package com.sybelio.teacher.module.marker;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value =
{ ElementType.FIELD })
@Retention(value = RetentionPolicy.RUNTIME)
public @interface NodeType {
}
