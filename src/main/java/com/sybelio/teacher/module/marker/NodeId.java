/*
 * Marks the field whose value, made a string, becomes a tree node's id, found by reflection at
 * runtime.
 */
package com.sybelio.teacher.module.marker;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value = { ElementType.FIELD })
@Retention(value = RetentionPolicy.RUNTIME)
public @interface NodeId
{
}
