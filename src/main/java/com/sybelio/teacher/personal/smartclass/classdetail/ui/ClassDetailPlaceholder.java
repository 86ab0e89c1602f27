/*
 * Declares an empty package-private class that holds no state or behavior.
 */
package com.sybelio.teacher.personal.smartclass.classdetail.ui;

class ClassDetailPlaceholder {
}
