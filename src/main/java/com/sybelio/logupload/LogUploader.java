/*
 * Schedules background passes that read cached log files and crash files and hand their contents
 * to LogUploadCallback and CrashUploadCallback. Each startUploadTask queues an UploadTask on a
 * pool of ten threads. The two package-private flags are shared with the callbacks: a pass reads
 * files only while its flag is set, and the callbacks clear and restore it.
 */
package com.sybelio.logupload;

import com.sybelio.log.LogConfig;
import com.sybelio.utils.FileUtils;
import com.sybelio.utils.StringUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;

public class LogUploader {
    private static LogUploader instance;
    boolean logUploadEnabled = true;
    boolean crashUploadEnabled = true;

    private LogUploader() {

    }

    public static LogUploader getInstance() {
        if (instance == null) {
            instance = new LogUploader();
        }
        return instance;
    }

    /**
     * Up to ten passes run at once; later tasks wait in the pool's queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(10);

    public void startUploadTask() {
        UploadTask task = new UploadTask(this);
        executor.execute(task);
    }

    final void uploadCachedLogs() {
        if (logUploadEnabled) {
            // 读取本地日志记录，名称为"app名#category"或仅category
            for (String logName : LogConfig.getLogNames()) {
                String productId = null;
                String category = null;
                if (StringUtils.contains(logName, "#")) {
                    String parts[] = logName.split("\\#");
                    productId = parts[0];
                    category = parts[1];
                } else {
                    productId = LogReporter.appId;
                    category = logName;
                }
                // The file tag is the name with a leading dot, for example ".shop#pay".
                String tag = "." + logName;
                LogUploadCallback local = new LogUploadCallback(this, productId, category);
                FileUtils.readLogFile(local, tag);
            }
        }
    }

    final void uploadCrashLogs() {
        if (crashUploadEnabled) {
            CrashUploadCallback local = new CrashUploadCallback(this);
            FileUtils.readCrashFile(local);
        }
    }

    /**
     * Any parse failure returns false after a log_error / log_no_jsonArray event is saved locally.
     */
    final boolean isValidJsonArray(String data) {
        try {
            new JSONArray(data);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            LogReporter.logEvent(LogReporter.KEY_LOG_ERROR, LogReporter.KEY_LOG_NO_JSON_ARRAY);
            return false;
        }
    }
}
