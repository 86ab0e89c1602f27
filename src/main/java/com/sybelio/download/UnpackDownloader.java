/*
 * Unpacks archives already held in the file cache, running one pending UnPackTask per url. load
 * asks CacheFsManager for the url's file. A directory counts as already unpacked and succeeds at
 * once, and a missing file fails with 3004. A plain file either starts an unpack or joins the
 * pending one and receives its last progress. The instance is the task's callback and forwards
 * each event to every listener registered in pendingListeners for that url.
 */
package com.sybelio.download;

import com.sybelio.error.ErrorInfo;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class UnpackDownloader implements DownloadListener2 {
	private static Map<String, DownloadInfo> pendingListeners = new HashMap<String, DownloadInfo>();
	private static CacheFsManager cache;

	/**
	 * Sets the static cache that load and getCachedFile read, so it must be called before them;
	 * until then cache is null.
	 */
	public static UnpackDownloader getInstance() {
		cache = CacheFsManager.getInstance();
		return instance;
	}

	@Override
	public void onError(String url, ErrorInfo error) {
		synchronized (pendingListeners) {
			if (pendingListeners.get(url) != null) {
				for (DownloadListener2 item : pendingListeners.get(url).getTasks()) {
					item.onError(url, error);
				}
				// Removing the entry only after notifying lets a later load for the same url start
				// a new task.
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

	private static final UnpackDownloader instance = new UnpackDownloader();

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

	private UnpackDownloader() {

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
		UnPackTask task = new UnPackTask(this);
		// url goes first so the task reports under the url rather than the file path.
		task.execute(new String[] { url, filePath });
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
