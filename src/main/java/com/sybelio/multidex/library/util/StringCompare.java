/*
 * Null-tolerant string checks, where emptiness treats null like "" and equality treats two nulls
 * as equal while null never equals any text.
 */
package com.sybelio.multidex.library.util;

/**
 * String checks of the shared utility library.
 */
public class StringCompare {

    /**
     * True for null or "".
     */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * True when both are null or both hold the same text.
     */
    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
