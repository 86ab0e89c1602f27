/*
 * Runnable that empties the interim chunk directory, resolved through
 * CacheFsManager.getInterimDirectory, which creates the directory if it is missing; any failure is
 * only printed.
 */
package com.sybelio.download;

import android.content.Context;

import com.sybelio.utils.FileUtils;

/**
 * 文件分片下载时临时文件的目录清理类
 */
final class ClearCacheTask implements Runnable {

    final Context context;

    ClearCacheTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        try {
            FileUtils.clearDirectory(CacheFsManager.getInterimDirectory(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
