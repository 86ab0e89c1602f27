/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.sybelio.teacher.adapter;

class SpareMarker { 

}
