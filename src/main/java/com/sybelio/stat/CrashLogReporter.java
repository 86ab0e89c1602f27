/*
 * Uploads crash logs with LogReporter's default handling, sending each file's content unchanged.
 */
package com.sybelio.stat;

import android.content.Context;

public class CrashLogReporter extends LogReporter {

    public CrashLogReporter(Context context, String logPath, String logKeywords, ReportCallback callback) {
        super(context, logPath, logKeywords, callback);
    }

}
