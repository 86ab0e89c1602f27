/*
 * Exposes the public pictures directory path, resolved once at class load, and a check that
 * external storage is mounted.
 */
package com.sybelio.utils;

import android.os.Environment;

import java.io.File;

/**
 * 外部存储
 */
public final class StorageUtils {
    /** 保存图片的相册目录，以分隔符结尾 */
    public static final String ALBUM_DIR = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator;

    private StorageUtils() {
    }

    public static boolean hasSdCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
