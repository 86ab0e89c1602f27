/*
 * Queues log files from an external-storage directory and uploads them one at a time through a
 * ReportCallback. startReport launches a ReportThread, which takes the file at the head of the
 * queue, hands its processed content and this listener to the callback, and sets reporting. The
 * upload result then reaches onSuccess, which also deletes the file, or onError. Both drop the
 * head entry, clear reporting and start the next file.
 */
package com.sybelio.stat;

import android.content.Context;
import android.os.Environment;

import com.sybelio.log.Logger;
import com.sybelio.network.request.BaseResponse;
import com.sybelio.network.request.ResultListener;
import com.sybelio.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class LogReporter implements ResultListener {
    private static final int INITIAL_DELAY = 60000;
    /**
     * Waits used while offline: 60000, 120000, 240000 and 480000 ms, cycled by nextRetryDelay.
     */
    private static final int[] RETRY_DELAYS = { INITIAL_DELAY, INITIAL_DELAY * 2, INITIAL_DELAY * 4, INITIAL_DELAY * 8 };
    int retryIndex = 0;
    Logger logger = new Logger("StatReportBase");
    Context context = null;
    ReportCallback callback = null;
    boolean reporting = false;
    List<String> logPaths;
    String logPath = "";

    public LogReporter(Context context, String logPath,
                       String logKeywords, ReportCallback callback) {
        this.context = context;
        this.callback = callback;
        // logPath is appended as is to the storage root's path, and only files matching
        // logKeywords are queued.
        this.logPaths = FileUtils.getFilePaths(Environment.getExternalStorageDirectory() + logPath,
                logKeywords);
    }

    public void setCallback(ReportCallback callback) {
        this.callback = callback;
    }

    public void setLogPaths(String logPath,
                            String logKeywords) {
        this.logPaths = FileUtils.getFilePaths(Environment.getExternalStorageDirectory() + logPath,
                logKeywords);
    }

    public void startReport() {
        if (this.reporting) {
            return;
        }

        // Uses the non-short-circuit &, so both checks always run; without both a context and a
        // callback no thread starts.
        if (this.context != null & this.callback != null) {
            new ReportThread(this).start();
        }
    }

    final int nextRetryDelay() {
        if (retryIndex < 0 || retryIndex > RETRY_DELAYS.length) {
            retryIndex = 0;    //default delay
        }

        int delay = RETRY_DELAYS[retryIndex];
        // Wraps with modulo, so after the 480000 ms wait the next delay is 60000 again.
        retryIndex = (retryIndex + 1) % RETRY_DELAYS.length;

        return delay;
    }

    protected String processContent(String content) {
        return content;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        logger.d("onApiCompleted : " + String.valueOf(getClass()));
        try {
            // logPath holds the file that ReportThread last handed off, so this deletes the log
            // that was just uploaded.
            FileUtils.deleteFile(new File(logPath));
        } catch (IOException e) {
            e.printStackTrace();
        }
        removeCurrentLog();
    }

    @Override
    public void onError(int errorCode) {
        logger.d("onApiError : " + errorCode);
        removeCurrentLog();
    }

    /**
     * Drops the current log from the queue and reports the next one.
     */
    private void removeCurrentLog() {
        if (logPaths != null && !logPaths.isEmpty()) {
            logPaths.remove(0);
            this.reporting = false;
            startReport();
        }
    }

}
