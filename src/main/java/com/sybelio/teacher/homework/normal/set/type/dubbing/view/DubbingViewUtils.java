/*
 * Declares an empty public class with no fields or methods.
 */
package com.sybelio.teacher.homework.normal.set.type.dubbing.view;

public class DubbingViewUtils {
}
