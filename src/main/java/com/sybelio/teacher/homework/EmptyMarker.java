/*
 * Declares a package-private class with no fields, methods or behaviour.
 */
package com.sybelio.teacher.homework;

class EmptyMarker {
}
