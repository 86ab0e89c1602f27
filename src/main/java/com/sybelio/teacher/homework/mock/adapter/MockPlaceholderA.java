/*
 * Declares an empty package-private class with no fields, constructors or methods.
 */
package com.sybelio.teacher.homework.mock.adapter;

class MockPlaceholderA {
}
