/*
 * Posted to the main looper by DownloadManager2 for a cached file; run wraps the file and calls
 * the listener's onSuccess with the URL.
 */
package com.sybelio.download;

import java.io.File;

class FileReadyTask implements Runnable {
	final DownloadManager2 manager;
	final DownloadListener2 listener;
	final String url;
	final File file;

	FileReadyTask(DownloadManager2 manager, DownloadListener2 listener,
                  String url, File file) {
		this.manager = manager;
		this.listener = listener;
		this.url = url;
		this.file = file;
	}

	@Override
	public void run() {
		DownloadResult result = new DownloadResult(file);
		listener.onSuccess(url, result);
	}
}
