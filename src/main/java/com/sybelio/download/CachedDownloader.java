package com.sybelio.download;

import android.os.Build;

import com.sybelio.error.ErrorInfo;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shares one download per url among every caller. pendingListeners maps a url to the listeners
 * waiting on it and the last reported progress. All access to it is synchronized on the map
 * itself.
 */
public class CachedDownloader implements DownloadListener2 {
	/**
	 * Static, so every caller of getInstance works against the same set of in-flight urls.
	 */
	private static Map<String, DownloadInfo> pendingListeners = new HashMap<String, DownloadInfo>();
	private static CacheFsManager cache;
	private static final ExecutorService downloadExecutor = Executors.newFixedThreadPool(5);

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
				pendingListeners.remove(url);
			}
		}
	}

	private static final CachedDownloader instance = new CachedDownloader();

	/**
	 * This is the only place cache is set. Since the constructor is private, any use of instance
	 * has gone through here first.
	 */
	public static CachedDownloader getInstance() {
		cache = CacheFsManager.getInstance();
		return instance;
	}

	/**
	 * Load file from url. If the file exist in cache(file system), listener's onSuccess will be fired and the file will be returned immediately. Otherwise a
	 * download task will be created for the file, and when the file has successfully downloaded, listener's onSuccess will be fired together with the
	 * downloaded file.
	 * 
	 * If there are more than one concurrent loads for the same file, only one download task will be started; the other listeners are added to it, get the
	 * current progress and are notified when the task finishes.
	 * 
	 * @param listener
	 *            download listener.
	 * @param url
	 *            file to be downloaded.
	 */
	public void load(DownloadListener2 listener, String url) {
		File file = cache.getFile(url);

		// if the file exist in cache(file system), return the file and return immediately.
		if (file != null && file.exists() && listener != null) {
			DownloadResult result = new DownloadResult(file);
			listener.onSuccess(url, result);
			return;
		} else {
			synchronized (pendingListeners) {
				// Joining a running download: the set ignores a listener that is already present,
				// and the newcomer gets the last stored progress at once (0 if none was reported
				// yet).
				if (pendingListeners.get(url) != null) {
					pendingListeners.get(url).getTasks().add(listener);
					int progress = pendingListeners.get(url).getState();
					listener.onProgress(progress, url);
				} else {
					// Called while still holding the lock. The monitor is reentrant, and holding
					// it across the check and the put keeps a second task from starting for the
					// same url.
					startDownload(listener, url);
				}
			}
		}

	}

	private CachedDownloader() {

	}

	/**
	 * Remove the given listener. As long as the given listener is removed, it will never be fired again even the download progress is finished.
	 * 
	 * @param listener
	 *            listener to be removed.
	 * @return true if the given listener is removed successfully, false if there are no such a download listener.
	 */
	public boolean removeListener(DownloadListener2 listener) {
		boolean isRemoved = false;
		if (listener == null) {
			return false;
		}
		synchronized (pendingListeners) {
			if (pendingListeners.size() == 0) {
				return false;
			}
			Collection<DownloadInfo> currentListeners = pendingListeners.values();
			for (DownloadInfo item : currentListeners) {
				if (item.getTasks().contains(listener)) {
					item.getTasks().remove(listener);
					isRemoved = true;
				}
			}
		}
		return isRemoved;
	}

	/**
	 * 获取本地资源文件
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

	private void startDownload(DownloadListener2 listener, String url) {
		Set<DownloadListener2> lst = new HashSet<DownloadListener2>();
		lst.add(listener);
		synchronized (pendingListeners) {
			DownloadInfo info = new DownloadInfo();
			info.setState(0);
			info.setTasks(lst);
			pendingListeners.put(url, info);
		}
		// The task reports back to this object, so its results fan out through onProgress,
		// onSuccess and onError.
		DownloadTask task = new DownloadTask(this);
		// executeOnExecutor only exists from API 11 (Honeycomb).
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// Thread Pool for Honeycomb and above
			task.executeOnExecutor(downloadExecutor, new String[] { url });
		} else {
			task.execute(new String[] { url });
		}
	}

	@Override
	public void onProgress(int progress, String url) {
		synchronized (pendingListeners) {
			if (pendingListeners.get(url) != null) {
				pendingListeners.get(url).setState(progress);
				for (DownloadListener2 item : pendingListeners.get(url).getTasks()) {
					item.onProgress(progress, url);
				}
			}
		}
	}

}
