/*
 * An empty package-private class that declares no fields, constructors or methods.
 */
package com.sybelio.teacher.adapter;

class PlaceholderAdapterTwo {
}
