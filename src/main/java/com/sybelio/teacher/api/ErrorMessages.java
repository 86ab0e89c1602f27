package com.sybelio.teacher.api;

import android.content.Context;

/**
 * The error text NetworkErrorUtil gives, under the names its callers use: a non-empty message
 * wins, otherwise the text of the error code.
 */
public class ErrorMessages extends NetworkErrorUtil {

    public static String getMessage(Context context, int errorCode, String msg) {
        return getErrorMessage(context, errorCode, msg);
    }
}
