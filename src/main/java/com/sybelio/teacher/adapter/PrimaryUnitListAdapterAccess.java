/*
 * Declares an empty package-private class that has no members at all.
 */
package com.sybelio.teacher.adapter;

class PrimaryUnitListAdapterAccess {
}
