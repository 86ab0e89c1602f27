/*
 * Receives the text picked in the date-time picker. It parses the text into epoch milliseconds and
 * checks it against the min and max bounds read by TimestampQueryTask. An accepted value is sent
 * to the fragment's web view as the datetimeCallback JS event.
 */
package com.sybelio.teacher.module.webview;

import com.sybelio.teacher.module.util.DateTimePickerDialog;
import com.sybelio.teacher.module.util.DateUtils;
import com.sybelio.teacher.module.webkit.JsEventType;
import com.sybelio.teacher.module.webkit.NativeJsInvoker;

class TimestampResultCallback implements DateTimePickerDialog.OnResultListener {
    final TimestampQueryTask task;
    final long maxTimestamp;
    final long minTimestamp;

    TimestampResultCallback(TimestampQueryTask timestampQueryTask, long maxTimestamp, long minTimestamp) {
        this.task = timestampQueryTask;
        this.maxTimestamp = maxTimestamp;
        this.minTimestamp = minTimestamp;
    }

    @Override
    public void onResult(String result) {
        try {
            // Parsed with the same DATE_TIME_FORMAT used to fill the picker, so the format stays
            // the same both ways.
            long millis = DateUtils.parseToMillis(result, DateUtils.DATE_TIME_FORMAT);
            // Ignore picks outside the [min, max] range; 0 means no bound.
            if ((this.maxTimestamp != 0 && this.maxTimestamp < millis) || (this.minTimestamp != 0 && this.minTimestamp > millis)) {
                return;
            }
            // The milliseconds are sent as a decimal string. For example, with max 1000, a pick of
            // 1500 returns before this line, so JS gets no reply at all.
            NativeJsInvoker.callJs(this.task.fragment.webView, JsEventType.datetimeCallback, new String[]{"" + millis});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
