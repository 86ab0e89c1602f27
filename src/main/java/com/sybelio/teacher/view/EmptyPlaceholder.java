/*
 * Package-private class with no fields or methods.
 */
package com.sybelio.teacher.view;

class EmptyPlaceholder {
}
