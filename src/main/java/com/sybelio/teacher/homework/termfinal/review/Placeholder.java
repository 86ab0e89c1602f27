/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.sybelio.teacher.homework.termfinal.review;

class Placeholder {
}
