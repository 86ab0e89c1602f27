/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.sybelio.teacher.homework.normal.check.primary.detail.ui.adapter;

class EmptyMarker {
}
