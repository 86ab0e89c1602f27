/*
 * Shows a date-time picker for the web page. It reads an initial "timestamp" and optional
 * "min_timestamp" and "max_timestamp" strings from the message. The picker opens on the formatted
 * initial value. The bounds go to TimestampResultCallback, which checks each pick against them and
 * reports accepted picks back to JS. A bound that is missing or not numeric stays 0, which the
 * callback treats as no bound.
 */
package com.sybelio.teacher.module.webview;

import android.app.Activity;

import com.sybelio.teacher.module.util.DateTimePickerDialog;
import com.sybelio.teacher.module.util.DateUtils;
import com.sybelio.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

class TimestampQueryTask implements Runnable {
    final TeacherCommonWebViewFragment fragment;
    final String json;

    TimestampQueryTask(TeacherCommonWebViewFragment fragment, String json) {
        this.fragment = fragment;
        this.json = json;
    }

    @Override
    public void run() {
        String minTimestampStr = "";
        String maxTimestampStr = "";
        String initTimestampStr = "";
        // Empty text skips parsing, and bad JSON only prints a trace. In both cases all three
        // strings stay "".
        if (!StringUtils.isEmpty(this.json)) {
            try {
                JSONObject jsonObject = new JSONObject(this.json);
                initTimestampStr = jsonObject.optString("timestamp");
                minTimestampStr = jsonObject.optString("min_timestamp");
                maxTimestampStr = jsonObject.optString("max_timestamp");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The fragment's context is cast to Activity for the dialog. The initial text is formatted
        // from the timestamp string with DATE_TIME_FORMAT.
        DateTimePickerDialog dialog = new DateTimePickerDialog((Activity) this.fragment.getContext(), DateUtils.formatMillisString(initTimestampStr, DateUtils.DATE_TIME_FORMAT), true);
        long maxTimestamp = 0;
        if (!StringUtils.isEmpty(maxTimestampStr)) {
            try {
                // A value that is not numeric, such as "abc", keeps the bound at 0, which means
                // unbounded.
                maxTimestamp = Long.valueOf(maxTimestampStr).longValue();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        long minTimestamp = 0;
        if (!StringUtils.isEmpty(minTimestampStr)) {
            try {
                minTimestamp = Long.valueOf(minTimestampStr).longValue();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        dialog.show(new TimestampResultCallback(this, maxTimestamp, minTimestamp));
    }
}
