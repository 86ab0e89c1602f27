/*
 * Unzips archives already in the file cache with UnZipPackageTask, keeping one pending task per
 * url in pendingListeners. load resolves the url through CacheFsManager. An existing directory is
 * reported as success immediately and a missing entry as error 3004. A plain file either starts a
 * task or adds the listener to the running one, which first receives the stored progress. The task
 * calls back into this instance, which relays progress, success or error to each listener in the
 * url's set.
 */
package com.sybelio.download;

import com.sybelio.error.ErrorInfo;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ZipPackageDownloader implements DownloadListener2 {
	private static Map<String, DownloadInfo> pendingListeners = new HashMap<String, DownloadInfo>();
	private static CacheFsManager cache;

	@Override
	public void onError(String url, ErrorInfo error) {
		synchronized (pendingListeners) {
			if (pendingListeners.get(url) != null) {
				for (DownloadListener2 item : pendingListeners.get(url).getTasks()) {
					item.onError(url, error);
				}
				pendingListeners.remove(url);
			}
		}

	}

	@Override
	public void onSuccess(String url, DownloadResult result) {
		synchronized (pendingListeners) {
			if (pendingListeners.get(url) != null) {
				for (DownloadListener2 item : pendingListeners.get(url).getTasks()) {
					item.onSuccess(url, result);
				}
				// The url leaves the map only after every listener has been told, so the next load
				// for it starts a fresh task.
				pendingListeners.remove(url);
			}
		}
	}

	private static final ZipPackageDownloader instance = new ZipPackageDownloader();

	/**
	 * Assigns the static cache used by load and getCachedFile; calling those before getInstance
	 * leaves cache null.
	 */
	public static ZipPackageDownloader getInstance() {
		cache = CacheFsManager.getInstance();
		return instance;
	}

	public void load(DownloadListener2 listener, String url) {
		File file = cache.getFile(url);
		if (file != null && file.exists()) {
			if (file.isDirectory()) { // 存在解压目录
				listener.onSuccess(url, new DownloadResult(file));
			} else {
				synchronized (pendingListeners) {
					if (pendingListeners.get(url) != null) {
						pendingListeners.get(url).getTasks().add(listener);
						int progress = pendingListeners.get(url).getState();
						listener.onProgress(progress, url);
					} else {
						String filePath = file.getAbsolutePath();
						startDownload(listener, url, filePath);
					}
				}
			}
		} else {
			listener.onError(url, new ErrorInfo(3004));
		}

	}

	private ZipPackageDownloader() {

	}

	/**
	 * 获取本地解压资源目录
	 * 
	 * @param url
	 * @return File:有缓存的资源文件目录
	 */
	public File getCachedFile(String url) {
		File file = cache.getFile(url);
		if (file != null && file.exists()) {
			return file;
		} else {
			return null;
		}
	}

	private void startDownload(DownloadListener2 listener, String url, String filePath) {
		Set<DownloadListener2> lst = new HashSet<DownloadListener2>();
		lst.add(listener);
		synchronized (pendingListeners) {
			DownloadInfo info = new DownloadInfo();
			info.setState(0);
			info.setTasks(lst);
			pendingListeners.put(url, info);
		}
		UnZipPackageTask task = new UnZipPackageTask(this);
		task.execute(new String[] { url, filePath });
	}

	@Override
	public void onProgress(int progress, String url) {
		synchronized (pendingListeners) {
			if (pendingListeners.get(url) != null) {
				// The stored state is what a listener joining late gets in load.
				pendingListeners.get(url).setState(progress);
				for (DownloadListener2 item : pendingListeners.get(url).getTasks()) {
					item.onProgress(progress, url);
				}
			}
		}
	}

}
