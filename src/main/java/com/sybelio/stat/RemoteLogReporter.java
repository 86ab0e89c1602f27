/*
 * Rewrites remote log content from CRLF to LF line endings, logs the result and returns it for
 * upload.
 */
package com.sybelio.stat;

import android.content.Context;

import com.sybelio.log.Logger;
import com.sybelio.utils.StringUtils;

public class RemoteLogReporter extends LogReporter {

    private Logger logger3 = new Logger("StatReportRemoteLog");

    public RemoteLogReporter(Context context, String logPath,
                             String logKeywords, ReportCallback callback) {
        super(context, logPath, logKeywords, callback);
    }

    @Override
    protected String processContent(String content) {
        if (StringUtils.isEmpty(content)) {
            return "";
        }

        String[] logs = content.split("\r\n");
        String logString = "";

        for(int i = 0; i < logs.length; i++) {
            // Every line, the last one included, gets a trailing newline, so content "a", CRLF,
            // "b" becomes "a\nb\n".
            logString += logs[ i ]+"\n";
        }

        logger3.d(logString);
        return logString;
    }

}
