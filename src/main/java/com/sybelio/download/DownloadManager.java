/*
 * The first request for a URL starts one DownloadAndUnzipTask on a five-thread pool. Later
 * requests for that URL join its listener set and immediately get the last known progress. Acting
 * as the task's listener, the manager forwards progress, success or error to every joined
 * listener, with the static URL map as the shared state guarded by its own monitor. Success or
 * error removes the map entry, so the next request starts fresh. A cached directory for the URL
 * bypasses all of this.
 */
package com.sybelio.download;

import android.os.Build;

import com.sybelio.error.ErrorInfo;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Same merging scheme as UploadManager for downloads: one DownloadAndUnzipTask per URL, with every caller
 * for that URL sharing its callbacks.
 */
public class DownloadManager implements DownloadListener2 {

    /**
     * Maps each URL to its in-flight DownloadInfo (last progress and listener set). An entry
     * exists only between startDownload and the first onSuccess or onError for that URL.
     */
    private static Map<String, DownloadInfo> listeners = new HashMap<String, DownloadInfo>();
    private static final DownloadManager instance = new DownloadManager();
    /**
     * Set on every getInstance call, which is the only way to obtain the instance, so loadFile and
     * getCachedFile find it set.
     */
    private static CacheFsManager cacheManager;
    private static final ExecutorService downloadExecutor = Executors.newFixedThreadPool(5);

    @Override
    public void onError(String url, ErrorInfo result) {
        // Listeners are called while the map lock is held, so a listener that starts a new load
        // for any URL waits until this delivery ends.
        synchronized (listeners) {
            if (listeners.get(url) != null) {
                for (DownloadListener2 listenerTask : listeners.get(url).getTasks()) {
                    listenerTask.onError(url, result);
                }
                listeners.remove(url);
            }

        }
    }

    @Override
    public void onSuccess(String url, DownloadResult resource) {
        synchronized (listeners) {
            if (listeners.get(url) != null) {
                for (DownloadListener2 listenerTask : listeners.get(url).getTasks()) {
                    listenerTask.onSuccess(url, resource);
                }
                listeners.remove(url);
            }

        }
    }

    public static DownloadManager getInstance() {
        cacheManager = CacheFsManager.getInstance();
        return instance;
    }

    // 先从本地文件中
    public void loadFile(DownloadListener2 listener, String url) {
        // 先从本地取n
        File result = cacheManager.getFile(url);
        // Only an existing directory counts as a hit, so a plain file at the cache path is
        // downloaded again. On a hit, success is delivered synchronously on the caller's thread.
        if (result != null && result.exists() && result.isDirectory()) {
            listener.onSuccess(url, new DownloadResult(result));
        } else {
            // 开始下载
            synchronized (listeners) {
                DownloadInfo downloadInfo = listeners.get(url);
                if (downloadInfo != null) {
                    // Joins the running download, and the listener immediately hears the stored
                    // progress, which is 0 until the task reports any.
                    downloadInfo.getTasks().add(listener);
                    listener.onProgress(downloadInfo.getState(), url);
                } else {
                    // Called with the listeners lock already held; the synchronized block inside
                    // startDownload re-enters the same monitor.
                    startDownload(listener, url);
                }
            }
        }
    }

    private DownloadManager() {

    }

    /**
     * 移除当前下载的监听
     * 
     * @param listener
     */
    public boolean removeListener(DownloadListener2 listener) {
        // Removes the listener from every in-flight URL it joined and returns true if at least one
        // set contained it. The download keeps running even when its set becomes empty.
        if (listener == null || listeners.size() == 0)
            return false;
        boolean isRemove = false;
        // 判断各进度是否需要移除该监听器
        for (DownloadInfo downloadInfo : listeners.values()) {
            Set<DownloadListener2> listenerSet = downloadInfo.getTasks();
            if (listenerSet.contains(listener)) {
                listenerSet.remove(listener);
                isRemove = true;
            }
        }
        return isRemove;
    }

    /**
     * 获取已经被保存到本地的文件, 如果本地不存在, 返回 null.
     * 
     * @param url
     * @return
     */
    public File getCachedFile(String url) {
        // 先从本地中取
        File result = cacheManager.getFile(url);
        // Returns the cache path when anything exists there, file or directory, whereas loadFile
        // requires a directory.
        if (result == null || !result.exists()) {
            return null;
        }
        return result;
    }

    private void startDownload(DownloadListener2 listener, String url) {
        Set<DownloadListener2> listenerSet = new HashSet<DownloadListener2>();
        listenerSet.add(listener);
        synchronized (listeners) {
            DownloadInfo downloadInfo = new DownloadInfo();
            downloadInfo.setState(0);
            downloadInfo.setTasks(listenerSet);
            listeners.put(url, downloadInfo);
        }
        DownloadAndUnzipTask downloadTask = new DownloadAndUnzipTask(this);
        // The shared pool is used only on HONEYCOMB and later; older versions fall back to plain
        // execute.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            downloadTask.executeOnExecutor(downloadExecutor, url);
        } else {
            downloadTask.execute(url);
        }
    }

    @Override
    public void onProgress(int progress, String url) {
        synchronized (listeners) {
            if (listeners.get(url) != null) {
                // 更新进度
                listeners.get(url).setState(progress);
                for (DownloadListener2 listenerTask : listeners.get(url).getTasks()) {
                    listenerTask.onProgress(progress, url);
                }

            }

        }
    }
}
