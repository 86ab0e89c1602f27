/*
 * Decides where cached downloads and chunk temp files live. External storage is used when it is
 * mounted and has room; otherwise app-internal storage is used, checked against free space on the
 * data partition. Static helpers do the free-space checks and build the paths, and the lazily
 * created singleton wraps them with its application Context, turns checked exceptions into null,
 * and adds bulk clearing and size queries. Cache names are StringUtils.encodeFileName of the key,
 * with a suffix appended when a zip is wanted. Trimming runs on a CacheCleaner thread, and interim
 * clearing runs on a ClearCacheTask thread.
 */
package com.sybelio.download;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.sybelio.log.Logger;
import com.sybelio.utils.AppContext;
import com.sybelio.utils.FileUtils;
import com.sybelio.utils.StorageException;
import com.sybelio.utils.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class CacheFsManager {
    /**
     * Serves as the name suffix for zip entries, as the suffix CacheCleaner deletes first, and as
     * the lock object in getInstance.
     */
    private static final String CACHE_DIR_NAME = ".17zuoye";
    final static Logger logger = new Logger("CacheFSManager");
    /**
     * 300 * 1024 * 1024 = 314572800 bytes, the same threshold CacheCleaner compares the cache size
     * against.
     */
    private final static long MAX_CACHE_SIZE = 314572800; // 300MB
    // 缓存目录大小

    // 文件缓存管理类
    private static CacheFsManager instance = null;

    // 获取单例
    public static CacheFsManager getInstance() {
        // The null check and the creation share one lock, so concurrent first calls produce a
        // single instance.
        synchronized (CACHE_DIR_NAME) {
            if (instance == null) {
                instance = new CacheFsManager(AppContext.getContext());
            }
        }
        return instance;
    }

    /**
     * Taken from AppContext at construction. Each instance method passes it to the static helpers,
     * and CacheCleaner reads it directly.
     */
    final Context context;

    private CacheFsManager(Context context) {
        this.context = context;
    }

    /**
     * Returns the non-zip cache file for url with no size requirement, or null when neither
     * storage can supply one.
     */
    public File getFile(String url) {
        return getCacheFile(context, url, false);
    }

    public File getFile(String url, boolean shouldZip) {
        return getCacheFile(context, url, shouldZip);
    }

    /**
     * 获取文件分片下载临时目录
     * 
     * @return
     */
    public File getInterimDir() {
        // Each failure is printed and mapped to null, so callers must null-check the result.
        File interimDir;
        try {
            interimDir = getInterimDirectory(context);
        } catch (StorageException e) {
            e.printStackTrace();
            interimDir = null;
        } catch (DownloadException e) {
            e.printStackTrace();
            interimDir = null;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            interimDir = null;
        }
        return interimDir;
    }

    /**
     * 获取文件缓存目录
     * 
     * @return
     */
    public File getCacheDir() {
        File interimDir;
        try {
            // 文件大小必须小于手机外存大小
            interimDir = getExternalCacheDir(context, 0);
        } catch (StorageException e) {
            e.printStackTrace();
            interimDir = null;
        } catch (DownloadException e) {
            e.printStackTrace();
            interimDir = null;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            interimDir = null;
        }
        return interimDir;
    }

    /**
     * Returns false only when FileUtils.delete throws IOException; any other outcome counts as
     * cleared.
     */
    public boolean clearCache(String url) {
        File cacheFile = getCacheFile(this.context, url, false);
        try {
            FileUtils.delete(cacheFile);
        } catch (IOException e) {
            CacheFsManager.logger.error("Could not clean cache file", e);
            return false;
        }
        return true;
    }

    /**
     * Returns at once. Trimming happens on a new CacheCleaner thread, which first waits for this
     * object's monitor.
     */
    public void cleanOldCache() {
        Thread t = new CacheCleaner(this);
        t.start();
    }

    /**
     * Deletes the external cache directory and then the interim directory. A null external
     * directory counts as success, and the interim directory is left untouched in that case.
     */
    public Boolean clearExternalCache() {
        try {
            File externalCacheDir = FileUtils.getExternalCacheDir(context);
            if (externalCacheDir == null) {
                return true;
            }
            FileUtils.delete(externalCacheDir);
            // 添加文件分片下载临时目录缓存清理
            FileUtils.delete(this.getInterimDir());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            logger.error("failed to clear external cache", e);
            return false;
        }
        return true;
    }

    public Boolean clearInternalCache() {
        // A missing internal cache directory means there is nothing to clear, so the method
        // reports success.
        File internalCacheDir = FileUtils.getInternalCacheDir(context);
        if (internalCacheDir == null) {
            return true;
        }
        try {
            FileUtils.delete(internalCacheDir);
        } catch (IOException e) {
            e.printStackTrace();
            logger.error("failed to clear external cache", e);
            return false;
        }
        return true;
    }

    /**
     * Returns 0 when there is no directory and -1 when sizing throws, so callers can tell an empty
     * cache from an unknown size.
     */
    public long getInternalCacheSize() {
        File f = FileUtils.getInternalCacheDir(context);
        if (f == null) {
            return 0;
        }
        try {
            return FileUtils.getSize(f);
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("failed to Calculate internal cache", e);
            return -1;
        }

    }

    public long getExternalCacheSize() {
        try {
            // Same contract as getInternalCacheSize: 0 for no directory and -1 for any exception,
            // including one from locating the directory.
            File f = FileUtils.getExternalCacheDir(context);
            if (f == null) {
                return 0;
            }
            return FileUtils.getSize(f);

        } catch (Exception e) {
            e.printStackTrace();
            logger.error("failed to Calculate external cache", e);
            return -1;
        }

    }

    /**
     * 根据字节数组内容的hash获取缓存文件
     * 
     * @param context
     * @param hashContent
     * @param shouldZip
     * @return
     */
    public static File getCacheFile(Context context, String hashContent, boolean shouldZip) {
        try {
            // Calls the four-argument form with fileSize 0, printing StorageException and
            // FileNotFoundException and returning null instead.
            return getCacheFile(context, hashContent, 0, shouldZip);
        } catch (StorageException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据字节数组内容的hash获取缓存文件
     * 
     * @param context
     * @param hashContent
     * @param fileSize
     * @param shouldZip
     * @return
     * @throws StorageException
     * @throws FileNotFoundException
     */
    public static File getCacheFile(Context context, String hashContent, long fileSize, boolean shouldZip)
            throws StorageException, FileNotFoundException {
        File file = null;
        if (hashContent == null) {
            return file;
        }
        // Example: key k with shouldZip set gives encodeFileName("k") followed by CACHE_DIR_NAME,
        // while without shouldZip the encoded name is used alone.
        String encodedUrl = StringUtils.encodeFileName(hashContent) + (shouldZip ? CACHE_DIR_NAME : "");

        try {
            // 判断sdcard 是否可用
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                String sdpath = Environment.getExternalStorageDirectory().getPath();
                if (sdpath != null) {
                    StatFs sf = new StatFs(sdpath);
                    long blockSize = sf.getBlockSize();
                    long blockCount = sf.getAvailableBlocks();
                    long availableSize = blockCount * blockSize;
                    if (fileSize < availableSize) {
                        // sd卡优先
                        file = FileUtils.getExternalFile(context, encodedUrl);
                        if (file != null && file.exists()) {
                            // Refreshes the modification time of an existing entry on every
                            // lookup.
                            file.setLastModified(System.currentTimeMillis());
                        }
                    }
                }

            } else {
                file = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Internal fallback. It rejects fileSize only when it is strictly greater than the free
        // bytes, so a size equal to the free space is refused externally but accepted here.
        if (file == null) {
            try {
                String path = Environment.getDataDirectory().getPath();
                if (path != null) {
                    // 判断手机内存是否不够存取
                    StatFs stat = new StatFs(path);
                    long blockSize = stat.getBlockSize();
                    long availableBlocks = stat.getAvailableBlocks();
                    long availableMemory = blockSize * availableBlocks;
                    if (fileSize > availableMemory) {
                        throw new StorageException();
                    }
                    file = FileUtils.getInternalFile(context, encodedUrl);
                }
            } catch (StorageException e) {
                // Rethrown so the caller sees the storage shortage instead of the generic catch
                // below swallowing it.
                throw e;
            } catch (IllegalArgumentException e) {
                // An IllegalArgumentException from StatFs or from building the file path reaches
                // the caller as FileNotFoundException.
                throw new FileNotFoundException(e.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return file;
    }

    /**
     * 获取缓存目录
     * 
     * @param context
     * @param fileSize
     * @return
     * @throws StorageException
     * @throws DownloadException
     * @throws FileNotFoundException
     */
    public static File getExternalCacheDir(Context context, long fileSize) throws StorageException, DownloadException,
            FileNotFoundException {
        File file = null;
        try {
            // 判断sdcard 是否可用
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File sdDir = null;
                sdDir = Environment.getExternalStorageDirectory();// 获取跟目录
                StatFs sf = new StatFs(sdDir.getPath());
                long blockCount = sf.getAvailableBlocks();
                // 文件大小小于可用存储空间
                if (fileSize < blockCount * sf.getBlockSize()) {
                    // sd卡优先
                    file = FileUtils.getExternalCacheDir(context);
                    if (file != null && file.exists()) {
                        file.setLastModified(System.currentTimeMillis());
                    }
                }
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The generic catch below also takes the StorageException thrown in this block, so a
        // shortage here yields null rather than an exception.
        if (file == null) {
            try {
                String path = Environment.getDataDirectory().getPath();
                // 判断手机内存是否不够存取
                StatFs stat = new StatFs(path);
                long blockSize = stat.getBlockSize();
                long availableBlocks = stat.getAvailableBlocks();
                long availableMemory = blockSize * availableBlocks;
                if (fileSize > availableMemory) {
                    throw new StorageException();
                }
                file = FileUtils.getInternalCacheDir(context);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return file;
    }

    /**
     * 创建文件分片下载时临时文件的目录<br/>
     * 
     * @param context
     * @return
     * @throws StorageException
     * @throws DownloadException
     * @throws FileNotFoundException
     */
    public static File getInterimDirectory(Context context) throws StorageException, DownloadException,
            FileNotFoundException {
        String cacheDir = getExternalCacheDir(context, 0).getAbsolutePath();
        // Example: a cache directory /x/cache resolves to /x/cache/../interim, which is a sibling
        // named interim next to the cache directory.
        File interimDir = new File(cacheDir + "/../" + "interim/");

        if (!interimDir.exists()) {
            boolean isCreate = interimDir.mkdirs();
            // mkdirs returning false means the directory could not be created. This is reported as
            // FileNotFoundException, which the instance wrapper getInterimDir turns into null.
            if (!isCreate) {
                throw new FileNotFoundException("file create fail");
            }
        }

        return interimDir;
    }

    /**
     * 清除文件分片下载时临时文件的目录
     * 
     * @param context
     */
    public static void clearCacheAsync(Context context) {
        // Fire-and-forget: clears the interim directory on a new thread, and the task only prints
        // any errors.
        new Thread(new ClearCacheTask(context)).start();
    }

    /**
     * 获取手机内部存储缓存目录文件
     * 
     * @param context
     * @param url
     * @param fileSize
     * @param shouldZip
     * @return
     * @throws StorageException
     */
    public static File getInternalCacheFile(Context context, String url, long fileSize, boolean shouldZip)
            throws StorageException {

        // Uses internal storage only. It returns null for a null url and throws StorageException
        // when fileSize exceeds free bytes on the data partition.
        if (url == null) {
            return null;
        }
        String encodedUrl = StringUtils.encodeFileName(url) + (shouldZip ? CACHE_DIR_NAME : "");
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        long availableMemory = blockSize * availableBlocks;
        if (fileSize > availableMemory) {
            throw new StorageException();
        }
        return FileUtils.getInternalFile(context, encodedUrl);
    }

    /**
     * 存放到手机内存中
     * 
     * @param url
     * @return
     */
    public File getInternalFile(String url) {
        try {
            // With fileSize 0 the shortage branch is not taken while free space is non-negative.
            // Any StorageException is still mapped to null.
            return getInternalCacheFile(context, url, 0, false);
        } catch (StorageException e) {
            e.printStackTrace();
            return null;
        }
    }
}
