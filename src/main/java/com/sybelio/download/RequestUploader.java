/*
 * Runs uploads so that concurrent requests for one url share a single UploadTask. load either
 * joins an existing entry in pendingListeners or registers a new one and starts an UploadTask on a
 * five-thread pool. The task reports back to this singleton, which forwards each callback to every
 * listener for that url and drops the entry on success or error. Progress is remembered per url,
 * so a caller that joins late starts from the last reported value.
 */
package com.sybelio.download;

import android.os.Build;

import com.sybelio.error.ErrorInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shares one UploadTask per url among concurrent callers. Nothing is cached, so each url runs
 * again once its entry is cleared.
 */
public class RequestUploader implements DownloadListener2 {
	/**
	 * Maps each url to its listener set and last progress. Its own monitor guards every read and
	 * write, on task threads and on calling threads alike.
	 */
	private static Map<String, DownloadInfo> pendingListeners = new HashMap<String, DownloadInfo>();
	/**
	 * At most five uploads run at once; further tasks wait in the pool's queue.
	 */
	private static final ExecutorService downloadExecutor = Executors.newFixedThreadPool(5);

	@Override
	public void onError(String url, ErrorInfo error) {
		// Listeners are called while the lock is held, so a load for any url on another thread
		// waits until they have all returned.
		synchronized (pendingListeners) {
			if (pendingListeners.get(url) != null) {
				for (DownloadListener2 item : pendingListeners.get(url).getTasks()) {
					item.onError(url, error);
				}
				// Removing the entry after the fan-out means a later load for the same url starts
				// a fresh upload.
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

	@Override
	public void onProgress(int progress, String url) {
		synchronized (pendingListeners) {
			if (pendingListeners.get(url) != null) {
				// Stored so that load can hand the latest value to a listener that joins later.
				pendingListeners.get(url).setState(progress);
				for (DownloadListener2 item : pendingListeners.get(url).getTasks()) {
					item.onProgress(progress, url);
				}
			}
		}
	}

	private static final RequestUploader instance = new RequestUploader();

	public static RequestUploader getInstance() {
		return instance;
	}

	/**
	 * 
	 * @param listener
	 *            response listner
	 * @param request
	 *            上传文件提交对象
	 */
	public void load(DownloadListener2 listener, MultipartUploadRequest request) {
		// A null or invalid request fails at once with code 5001 and an empty url, and never
		// reaches pendingListeners. listener must not be null.
		if (request == null || request.isInvalid()) { // 提交信息有误
			listener.onError("", new ErrorInfo(5001));
			return;
		}
		// The lookup and the start happen under one lock, so two threads loading the same url at
		// once end up with a single task.
		synchronized (pendingListeners) {
			// Requests are matched only by url. A joining request's parts, name and headers are
			// never sent, because the first task's request is used.
			if (pendingListeners.get(request.getUrl()) != null) {
				// The listeners are held in a HashSet, so one already registered for this url is
				// not added again and is still called once per event.
				pendingListeners.get(request.getUrl()).getTasks().add(listener);
				int progress = pendingListeners.get(request.getUrl()).getState();
				// 同一url 的任务仅以第一次调用为准
				listener.onProgress(progress, request.getUrl());
			} else {
				startDownload(listener, request);
			}
		}
	}

	private RequestUploader() {

	}

	/**
	 * Registers before the task starts, so results from UploadTask always find an entry.
	 */
	private void startDownload(DownloadListener2 listener, MultipartUploadRequest request) {
		Set<DownloadListener2> lst = new HashSet<DownloadListener2>();
		lst.add(listener);
		synchronized (pendingListeners) {
			DownloadInfo info = new DownloadInfo();
			info.setState(0);
			info.setTasks(lst);
			pendingListeners.put(request.getUrl(), info);
		}
		// The task reports to this object, which fans results out to every registered listener.
		UploadTask task = new UploadTask(this);
		// executeOnExecutor is available from API 11 only.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// Thread Pool for Honeycomb and above
			task.executeOnExecutor(downloadExecutor, new MultipartUploadRequest[] { request });
		} else {
			task.execute(new MultipartUploadRequest[] { request });
		}
	}
}
