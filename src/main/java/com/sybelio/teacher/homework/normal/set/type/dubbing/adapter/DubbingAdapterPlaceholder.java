/*
 * Package-private class with no members or behavior.
 */
package com.sybelio.teacher.homework.normal.set.type.dubbing.adapter;

class DubbingAdapterPlaceholder {
}
