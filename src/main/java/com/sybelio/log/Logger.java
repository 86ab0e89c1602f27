/*
 * Two sides. Instance and static methods write to logcat only. saveLog buffers entries per log
 * name in memory, and every 50th entry triggers flush. flush empties the buffer under the class
 * lock and writes each name's entries outside the lock as a JSON array file, all sharing one
 * timestamp prefix. It then reports overall success to a callback. uploadLog flushes and then
 * hands the log directory to the upload listener.
 */
package com.sybelio.log;

import android.os.Environment;
import android.util.Log;

import com.sybelio.config.LogPaths;
import com.sybelio.log.callback.LogCallback;
import com.sybelio.log.listener.LogUploadListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 日志：实例方法按构造时的 tag 输出到 logcat，静态方法带 tag 输出；saveLog 记下的日志缓存在内存，
 * flush 时按日志名称写成 JSON 数组文件（[外部存储]/[LogPaths.getLogDir()]/[时间].[名称]），
 * 由上传模块读取上传
 */
public class Logger {

    private static final String DEFAULT_TAG = "Logger";

    /** 缓存多少条后自动写入文件 */
    static final int FLUSH_THRESHOLD = 50;

    /**
     * Entries by log name, in order of first use; guarded by the Logger class lock together with
     * pendingCount.
     */
    private static final Map<String, List<String>> pending = new LinkedHashMap<String, List<String>>();
    /**
     * Counts entries across all names, not per name, so the threshold applies to the whole buffer.
     */
    private static int pendingCount = 0;
    private static LogCallback callback;

    private final String tag;

    public Logger(String tag) {
        // A null or empty tag falls back to "Logger".
        this.tag = tag == null || tag.length() == 0 ? DEFAULT_TAG : tag;
    }

    public Logger(Class<?> cls) {
        this(cls == null ? DEFAULT_TAG : cls.getSimpleName());
    }

    // ---------------------------------------------------------------- 实例方法

    public void verbose(String msg) {
        // String.valueOf logs a null message as the text "null".
        Log.v(tag, String.valueOf(msg));
    }

    public void debug(String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public void d(String msg) {
        debug(msg);
    }

    public void info(String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public void log(String msg) {
        info(msg);
    }

    public void print(String msg) {
        info(msg);
    }

    public void warn(String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public void e(String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public void error(String msg) {
        e(msg);
    }

    public void error(String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }

    /** 严重错误 */
    public void f(String msg) {
        Log.wtf(tag, String.valueOf(msg));
    }

    // ---------------------------------------------------------------- 静态方法

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void debugWithTag(String tag, String msg) {
        d(tag, msg);
    }

    public static void printDebug(String tag, String msg) {
        d(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void printInfo(String tag, String msg) {
        log(tag, msg);
    }

    /** 页面脚本等报告的错误：输出并记入日志文件 */
    public static void logError(String msg) {
        // Logged under the default tag and also buffered as a JSON record with level, message and
        // time in milliseconds.
        Log.e(DEFAULT_TAG, String.valueOf(msg));
        JSONObject data = new JSONObject();
        try {
            data.put("level", "error");
            data.put("msg", String.valueOf(msg));
            data.put("time", System.currentTimeMillis());
        } catch (JSONException e) {
            // If building the record fails, nothing is saved; the logcat line above has already
            // been written.
            return;
        }
        // An empty name selects the default log name.
        saveLog("", data.toString());
    }

    public static void reportError(String msg) {
        logError(msg);
    }

    // ---------------------------------------------------------------- 日志文件

    public static synchronized void setCallback(LogCallback cb) {
        callback = cb;
    }

    public static void setLogCallback(LogCallback cb) {
        setCallback(cb);
    }

    /**
     * 记下一条日志，名称为空时用 {@link LogConfig#DEFAULT_LOG_NAME}
     */
    public static void saveLog(String name, String content) {
        if (content == null) {
            return;
        }
        // Registering the name in LogConfig keeps its list of names in step with the files that
        // can appear.
        String logName = name == null || name.length() == 0 ? LogConfig.DEFAULT_LOG_NAME : name;
        boolean full;
        synchronized (Logger.class) {
            LogConfig.addLogName(logName);
            List<String> list = pending.get(logName);
            if (list == null) {
                list = new ArrayList<String>();
                pending.put(logName, list);
            }
            list.add(content);
            pendingCount++;
            // For example, the 50th buffered entry, under any names, sets full and the buffer is
            // written at once.
            full = pendingCount >= FLUSH_THRESHOLD;
        }
        if (full) {
            // Flushing outside the lock lets other threads keep saving while files are written;
            // their entries go to the next batch.
            flush(null);
        }
    }

    /** 日志目录 */
    public static File getLogDir() {
        return new File(Environment.getExternalStorageDirectory() + LogPaths.getLogDir());
    }

    /**
     * 把缓存的日志写入日志目录，每个名称一个文件。结果交给 cb，cb 为 null 时交给 setCallback 设的回调
     */
    public static void flush(LogCallback cb) {
        Map<String, List<String>> toWrite;
        LogCallback target;
        synchronized (Logger.class) {
            // The buffer is copied and cleared as one step under the lock, so no entry is written
            // twice or lost between the two.
            toWrite = new LinkedHashMap<String, List<String>>(pending);
            pending.clear();
            pendingCount = 0;
            // The callback is chosen under the lock so a concurrent setCallback cannot change it
            // mid-flush.
            target = cb != null ? cb : callback;
        }
        boolean ok = true;
        File dir = getLogDir();
        // One timestamp for the whole batch, so a batch's files share a prefix and differ only by
        // extension, the log name.
        long now = System.currentTimeMillis();
        for (Map.Entry<String, List<String>> entry : toWrite.entrySet()) {
            JSONArray array = new JSONArray();
            for (String item : entry.getValue()) {
                try {
                    array.put(new JSONObject(item));
                } catch (JSONException e) {
                    // Entries that are not valid JSON objects are stored as plain strings, so no
                    // entry is dropped.
                    array.put(item);
                }
            }
            // One failed file turns the result false, but the remaining names are still written.
            ok &= write(new File(dir, now + "." + entry.getKey()), array.toString());
        }
        if (target != null) {
            target.onFlushed(ok);
        }
    }

    private static boolean write(File file, String text) {
        File dir = file.getParentFile();
        // A missing directory is created; if that fails, the file is skipped and counted as a
        // failure.
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            return false;
        }
        FileOutputStream out = null;
        try {
            // A new FileOutputStream replaces any existing file of the same name.
            out = new FileOutputStream(file);
            out.write(text.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            Log.e(DEFAULT_TAG, "write log failed: " + e);
            return false;
        } finally {
            // The stream is closed even after a failed write; close errors are ignored.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 写入缓存的日志，再告诉 listener 日志目录已可上传
     */
    public static void uploadLog(LogUploadListener listener) {
        // flush writes synchronously, so the files are on disk before the listener is told.
        flush(null);
        if (listener != null) {
            listener.onLogReady(getLogDir().getAbsolutePath());
        }
    }
}
