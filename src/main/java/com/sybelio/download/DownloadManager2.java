/*
 * Serves files by URL from CacheFsManager or, when they are missing, downloads them with one
 * DownloadTask3 per URL and shares the outcome with every caller who asked for that URL in the
 * meantime. pendingTasks maps each in-flight URL to a DownloadInfo holding its listener set and
 * last progress. The task reports back through this class's callbacks, which relay to that set and
 * drop the entry when the download finishes. getInstance must run first, because it also sets the
 * static cache and the main-thread handler.
 */
package com.sybelio.download;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.sybelio.error.ErrorInfo;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class DownloadManager2 implements DownloadListener2 {

	private final static String cacheDirName = ".appdata";
	private static CacheFsManager fileCache;

	private static DownloadManager2 instance;
	private static Map<String, DownloadInfo> pendingTasks = new HashMap<String, DownloadInfo>();
	private static Handler mainHandler;

	@Override
	public void onError(String key, ErrorInfo errorInfo) {
		synchronized (pendingTasks) {
			if (pendingTasks.get(key) != null) {
				DownloadInfo downloadInfo = pendingTasks.get(key);
				// The entry is removed before notifying, so a listener that requests the same URL
				// again starts a new download.
				pendingTasks.remove(key);
				for (DownloadListener2 listener : downloadInfo.getTasks()) {
					listener.onError(key, errorInfo);
				}
			}
		}
	}

	@Override
	public void onSuccess(String key, DownloadResult result) {
		synchronized (pendingTasks) {
			if (pendingTasks.get(key) != null) {
				Set<DownloadListener2> tasks = pendingTasks.get(key).getTasks();
				// Iterates a copy so that listeners calling removeListener or joining during
				// delivery do not change the set being walked.
				Iterator<DownloadListener2> it = new HashSet<DownloadListener2>(tasks).iterator();
				while (it.hasNext()) {
					DownloadListener2 listener = it.next();
					listener.onSuccess(key, result);

				}
				pendingTasks.remove(key);
			}
		}
	}

	public static DownloadManager2 getInstance() {

		// The lock is the cacheDirName constant, so two first callers cannot build two instances.
		synchronized (cacheDirName) {

			if (instance == null) {

				instance = new DownloadManager2();
				fileCache = CacheFsManager.getInstance();
				mainHandler = new Handler(Looper.getMainLooper());

			}
		}

		return instance;
	}

	public void downloadWithOptions(DownloadListener2 listener, DownloadThrottle throttler, String url) {

		File file = fileCache.getFile(url);

		// With a null listener a cached file does not short-circuit and a download may start.
		// Otherwise the result is posted to the main looper and arrives after this call returns.
		if (file != null && file.exists() && listener != null) {
			mainHandler.post(new FileReadyTask(DownloadManager2.this, listener, url, file));
		} else {

			synchronized (pendingTasks) {
				// A download for this URL is in flight, so the listener joins it and is told the
				// last progress at once. Example: joining at 40 yields onProgress(40, url).
				if (pendingTasks.get(url) != null) {
					if (listener != null) {
						pendingTasks.get(url).getTasks().add(listener);
						listener.onProgress(pendingTasks.get(url).getState(), url);
					}
				} else {

					startDownload(listener, url, throttler);
				}
			}
		}
	}

	public void download(DownloadListener2 listener, String url) {

		downloadWithOptions(listener, null, url);

	}

	public void fetchFile(DownloadListener2 listener, String url) {

		File file = fileCache.getFile(url);

		// Unlike downloadWithOptions, a cached hit calls onSuccess synchronously on the caller's
		// thread.
		if (file != null && file.exists() && listener != null) {
			DownloadResult result = new DownloadResult(file);
			listener.onSuccess(url, result);
		} else {

			synchronized (pendingTasks) {
				if (pendingTasks.get(url) != null) {
					if (listener != null) {
						pendingTasks.get(url).getTasks().add(listener);
						listener.onProgress(pendingTasks.get(url).getState(), url);
					}
				} else {

					startDownload(listener, url, null);
				}
			}
		}
	}

	private DownloadManager2() {

	}

	public boolean removeListener(DownloadListener2 listener) {
		if (listener == null || this.pendingTasks.size() == 0) {
			return false;
		}

		boolean hit = false;

		Collection<DownloadInfo> infoSet = this.pendingTasks.values();

		Iterator<DownloadInfo> it = infoSet.iterator();

		while (it.hasNext()) {

			DownloadInfo info = it.next();

			Set<DownloadListener2> listeners = info.getTasks();

			if (listeners.contains(listener)) {

				listeners.remove(listener);
				hit = true;
			}
		}

		return hit;
	}

	public File getCachedFile(String url) {

		File file = fileCache.getFile(url);

		if (file == null || !file.exists()) {

			return null;

		} else {

			return file;
		}
	}

	/**
	 * Runs while the caller holds pendingTasks, and the nested lock re-enters it. The entry is
	 * registered with state 0 before the task starts.
	 */
	private void startDownload(DownloadListener2 listener, String url, DownloadThrottle throttler) {

		Set<DownloadListener2> tasks = new HashSet<DownloadListener2>();
		if (listener != null) {
			tasks.add(listener);
		}
		synchronized (pendingTasks) {
			DownloadInfo info = new DownloadInfo();
			info.setState(0);
			info.setTasks(tasks);
			pendingTasks.put(url, info);
		}

		DownloadTask3 asyncTask = new DownloadTask3(this, throttler);

		// From Honeycomb on, execute runs AsyncTasks one at a time, so the pool executor lets
		// downloads of different URLs overlap.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { url });
		} else {
			asyncTask.execute(new String[] { url });
		}

	}

	@Override
	public void onProgress(int progress, String key) {

		synchronized (pendingTasks) {
			if (pendingTasks.get(key) != null) {
				// Stored so that listeners joining later are told the current value.
				pendingTasks.get(key).setState(progress);
				Set<DownloadListener2> tasks = pendingTasks.get(key).getTasks();
				Iterator<DownloadListener2> it = tasks.iterator();
				while (it.hasNext()) {
					DownloadListener2 listener = it.next();
					listener.onProgress(progress, key);

				}

			}

		}

	}

	public boolean isCached(String url) {

		File file = fileCache.getFile(url);
		return file != null && file.exists();
	}
}
