/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.sybelio.teacher.homework.normal.check.primary.unfinished.item;

class UnfinishedPlaceholder {
}
