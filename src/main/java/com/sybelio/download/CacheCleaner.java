/*
 * Background thread that trims the external cache directory once its total size exceeds 314572800
 * bytes (300 * 1024 * 1024). It holds the CacheFsManager monitor for the whole pass, so two
 * cleaners built on the same manager run one after the other. It first deletes every top-level
 * entry whose path ends with the manager's cache suffix. It then lists the directory again, orders
 * the remaining entries with CacheFileComparator and deletes them in that order until the
 * overshoot measured at the start has been removed.
 */
package com.sybelio.download;

import com.sybelio.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

/**
 * 缓存文件清理
 */
class CacheCleaner extends Thread {

    /**
     * Supplies the Context used to find the cache directory, and is also the object locked during
     * run.
     */
    final CacheFsManager cacheManager;

    CacheCleaner(CacheFsManager cacheManager) {
        this.cacheManager = cacheManager;
    }

    @Override
    public void run() {
        synchronized (cacheManager) {
            try {
                File cacheDir = FileUtils.getExternalCacheDir(cacheManager.context);
                if (cacheDir == null) {
                    return;
                }
                long size = FileUtils.getSize(cacheDir);
                // 缓存上限 300MB
                if (size <= 314572800L) {
                    return;
                }
                // 先清除缓存目录
                File[] cacheFiles = cacheDir.listFiles();
                if (cacheFiles != null) {
                    for (File cacheFile : cacheFiles) {
                        if (cacheFile.getAbsolutePath().endsWith(".17zuoye")) {
                            try {
                                FileUtils.delete(cacheFile);
                            } catch (IOException e) {
                                CacheFsManager.logger.error("Could not delete file", e);
                            }
                        }
                    }
                }
                // The directory is listed again because the first pass may have removed entries,
                // but the overshoot still comes from the size measured before that pass. Example:
                // a size of 320 MiB gives an overshoot of 20 MiB, so entries are deleted until
                // their summed file.length() reaches 20 MiB.
                cacheFiles = cacheDir.listFiles();
                if (cacheFiles != null) {
                    Arrays.sort(cacheFiles, new CacheFileComparator(this));
                    long length = size - 314572800L;
                    // 按排序顺序删除，直到超出上限的部分被清除
                    for (int j = 0; j < cacheFiles.length && length > 0; j++) {
                        File file = cacheFiles[j];
                        try {
                            long fileLength = file.length();
                            FileUtils.delete(file);
                            // A failed delete throws before this subtraction, so its bytes are not
                            // counted and the loop goes on to the next entry.
                            length -= fileLength;
                        } catch (IOException e) {
                            CacheFsManager.logger.error("Could not clean cache", e);
                        }
                    }
                }
            } catch (Exception e) {
                CacheFsManager.logger.error("Could not clean external cache", e);
            }
        }
    }
}
