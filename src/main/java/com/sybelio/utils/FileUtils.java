/*
 * Static helpers for deleting, sizing, locating, copying and reading files. Deletion is recursive:
 * delete empties a directory through clearDirectory, which calls delete on each child, and then
 * removes the directory itself. The cache-directory helpers create missing directories, getFile
 * copies a same-named asset into the files directory the first time, and stream work goes through
 * IoUtils. The two log readers only pass the shared AppContext and a LogPaths directory to a
 * reporter object and start it.
 */
package com.sybelio.utils;

import android.content.Context;
import android.os.Environment;

import com.sybelio.config.LogPaths;
import com.sybelio.stat.CrashLogReporter;
import com.sybelio.stat.FileLogReporter;
import com.sybelio.stat.ReportCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 文件与缓存目录
 */
public final class FileUtils {

    private FileUtils() {
    }

    // ---------------------------------------------------------------- 删除

    /** 删除一个文件或整个目录，路径为空或不存在时什么也不做 */
    public static boolean deleteFile(String path) {
        // Returns false for an empty path or any failure. It returns true when nothing is left,
        // including for a path that never existed.
        if (StringUtils.isEmpty(path)) {
            return false;
        }
        try {
            delete(new File(path));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static void deleteFile(File file) throws IOException {
        delete(file);
    }

    /** 删除文件或整个目录；有删不掉的抛出 IOException */
    public static void delete(File file) throws IOException {
        // A null or missing file is already gone, so deleting it does nothing.
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            clearDirectory(file);
        }
        // A false from delete counts only if the file still exists, so a file removed meanwhile by
        // something else is not an error.
        if (!file.delete() && file.exists()) {
            throw new IOException("Unable to delete " + file);
        }
    }

    /** 删掉目录里的全部内容，目录本身保留 */
    public static void clearDirectory(File dir) throws IOException {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        // Deletion keeps going after a failure so every removable child is deleted, and the last
        // failure seen is rethrown at the end.
        IOException failure = null;
        for (File f : files) {
            try {
                delete(f);
            } catch (IOException e) {
                failure = e;
            }
        }
        if (failure != null) {
            throw failure;
        }
    }

    // ---------------------------------------------------------------- 大小

    /** 文件的字节数；文件不存在时抛出 IllegalArgumentException */
    public static long getFileSize(File file) {
        // Unlike getSize, which returns 0, this treats a missing file or a directory as an error.
        if (file == null || !file.isFile()) {
            throw new IllegalArgumentException(file + " does not exist");
        }
        return file.length();
    }

    /** 文件或目录（含子目录）的总字节数 */
    public static long getSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null on an I/O error or when access is denied, and such a directory
        // counts as 0 bytes.
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getSize(f);
            }
        }
        return size;
    }

    // ---------------------------------------------------------------- 目录

    /** 外部存储上的应用缓存目录，不可用时为 null */
    public static File getExternalCacheDir(Context context) {
        // Any state other than MEDIA_MOUNTED, including a read-only mount, means there is no
        // external cache.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        File dir = context.getExternalCacheDir();
        // The directory is created when absent so callers can open files in it.
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getInternalCacheDir(Context context) {
        File dir = context.getCacheDir();
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /** 外部缓存目录下的文件，外部存储不可用时为 null */
    public static File getExternalFile(Context context, String name) {
        File dir = getExternalCacheDir(context);
        return dir == null ? null : new File(dir, name);
    }

    public static File getInternalFile(Context context, String name) {
        return new File(getInternalCacheDir(context), name);
    }

    /**
     * 应用文件目录下的文件；还没有时从 assets 中同名文件复制出来
     */
    public static File getFile(Context context, String name) {
        File file = new File(context.getFilesDir(), name);
        // Only a missing file triggers the copy, so an existing file is never refreshed from
        // assets. When no such asset exists, the returned File does not exist either.
        if (!file.exists()) {
            InputStream in = openAsset(context, name);
            if (in != null) {
                OutputStream out = null;
                try {
                    out = new FileOutputStream(file);
                    IoUtils.copy(in, out);
                } catch (IOException e) {
                    // A partly written copy is removed so the next call retries from the asset
                    // instead of finding a truncated file.
                    file.delete();
                } finally {
                    IoUtils.closeQuietly(in);
                    IoUtils.closeQuietly(out);
                }
            }
        }
        return file;
    }

    /** 打开 assets 中的文件，没有时为 null */
    public static InputStream openAsset(Context context, String name) {
        try {
            return context.getAssets().open(name);
        } catch (IOException e) {
            return null;
        }
    }

    /** 目录下文件名含有 keyword 的文件路径，按文件名排序 */
    public static List<String> getFilePaths(String dirPath, String keyword) {
        List<String> paths = new ArrayList<String>();
        File[] files = dirPath == null ? null : new File(dirPath).listFiles();
        if (files == null) {
            return paths;
        }
        // All entries share one parent, so sorting by path orders them by file name.
        Arrays.sort(files);
        for (File f : files) {
            // Directories are skipped, and an empty or null keyword matches every file.
            if (f.isFile() && (StringUtils.isEmpty(keyword) || f.getName().contains(keyword))) {
                paths.add(f.getAbsolutePath());
            }
        }
        return paths;
    }

    // ---------------------------------------------------------------- 读写

    /** 以 UTF-8 读出整个文件，读不了时为 "" */
    public static String readFile(String path) {
        return StringUtils.readFileAsString(path);
    }

    /** 把日志目录下文件名含 tag 的日志逐个交给 callback 上传，成功的删除 */
    public static void readLogFile(ReportCallback callback, String tag) {
        // AppContext.getContext() is null until AppContext.init has run.
        new FileLogReporter(AppContext.getContext(), LogPaths.getLogDir(), tag, callback).startReport();
    }

    /** 把崩溃目录下的崩溃日志逐个交给 callback 上传，成功的删除 */
    public static void readCrashFile(ReportCallback callback) {
        new CrashLogReporter(AppContext.getContext(), LogPaths.getCrashReportDir(), LogPaths.CRASH_EXTENSION,
                callback).startReport();
    }

    public static void copyFile(File src, File dest) throws IOException {
        // The input is opened outside try, so if that fails nothing is open. If opening the output
        // fails, finally still closes the input.
        InputStream in = new FileInputStream(src);
        OutputStream out = null;
        try {
            out = new FileOutputStream(dest);
            IoUtils.copy(in, out);
        } finally {
            IoUtils.closeQuietly(in);
            IoUtils.closeQuietly(out);
        }
    }

    /** 路径最后一段的扩展名（带点，如 ".png"），没有时为 "" */
    public static String getExtension(String path) {
        if (StringUtils.isEmpty(path)) {
            return "";
        }
        String name = path;
        // Any query part is dropped first, then everything up to the last '/'. For
        // "a/b.c/img.PNG?x=1.2" this gives ".PNG", and "a.b/file" gives "".
        int q = name.indexOf('?');
        if (q >= 0) {
            name = name.substring(0, q);
        }
        name = name.substring(name.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot);
    }

    /** 按文件头判断是否为 gif */
    public static boolean isGif(File file) {
        if (file == null || !file.isFile()) {
            return false;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] head = new byte[4];
            // GIF87a and GIF89a both start with "GIF8". A short read, including an empty file,
            // counts as not a GIF.
            return in.read(head) == 4 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F' && head[3] == '8';
        } catch (IOException e) {
            return false;
        } finally {
            IoUtils.closeQuietly(in);
        }
    }
}
