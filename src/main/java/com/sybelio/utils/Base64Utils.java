/*
 * Thin wrapper that passes the bytes and flags straight to android.util.Base64.
 */
package com.sybelio.utils;

import android.util.Base64;

/**
 * Base64 编码
 */
public final class Base64Utils {

    private Base64Utils() {
    }

    /** flags 同 android.util.Base64（0 为 DEFAULT） */
    public static String encodeToString(byte[] data, int flags) {
        return Base64.encodeToString(data, flags);
    }
}
