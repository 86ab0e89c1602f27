/*
 * Declares an empty package-private class with no members.
 */
package com.sybelio.teacher.module.cache;

class EmptyStoreStub {
}
