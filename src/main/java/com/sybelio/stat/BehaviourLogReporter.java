/*
 * Packs a behaviour log into one JSON array for upload: each CRLF-separated line is parsed as its
 * own JSON array and added as one element.
 */
package com.sybelio.stat;

import android.content.Context;

import com.sybelio.log.Logger;
import com.sybelio.utils.StringUtils;

import org.json.JSONArray;

public class BehaviourLogReporter extends LogReporter {

    private Logger logger2 = new Logger("StatReportBehaviourLog");

    public BehaviourLogReporter(Context context, String logPath, String logKeywords, ReportCallback callback) {
        super(context, logPath, logKeywords, callback);
    }

    @Override
    protected String processContent(String content) {
        // Empty content maps to an empty string, not null.
        if (StringUtils.isEmpty(content)) {
            return "";
        }

        return toJsonArray(content.split("\r\n"));
    }

    private String toJsonArray(String[] logs) {
        if (StringUtils.isArrayEmpty(logs)) {
            return null;
        }

        JSONArray jsonArray = new JSONArray();

        for (int i = 0; i < logs.length; i++) {
            try {
                // A line that isn't a valid JSON array is dropped after its stack trace is
                // printed, so the lines [1,2] and x give [[1,2]].
                jsonArray.put(new JSONArray(logs[ i ]));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return jsonArray.toString();
    }

}
