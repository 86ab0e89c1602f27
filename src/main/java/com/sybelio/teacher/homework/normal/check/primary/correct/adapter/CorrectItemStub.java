/*
 * Declares an empty package-private class with no members.
 */
package com.sybelio.teacher.homework.normal.check.primary.correct.adapter;

class CorrectItemStub {
}
