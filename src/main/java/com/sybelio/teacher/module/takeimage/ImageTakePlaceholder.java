/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.sybelio.teacher.module.takeimage;

class ImageTakePlaceholder {}
