/*
 * Empty package-private class holding no state, with only a no-argument constructor.
 */
package com.sybelio.teacher.adapter;

class PlaceholderAdapterB3 {
    PlaceholderAdapterB3() {

    }
}
