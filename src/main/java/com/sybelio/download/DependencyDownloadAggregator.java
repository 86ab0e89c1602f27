/*
 * Chains two downloads through DownloadManager2 with itself as the listener. setListener starts
 * the dependency, or starts the main file directly when dependencyUrl is empty. The first success
 * then starts the main file, and the second success, any error and all progress are forwarded
 * under key.
 */
package com.sybelio.download;

import com.sybelio.error.ErrorInfo;
import com.sybelio.utils.StringUtils;

/**
 * 带依赖的下载：先下载 dependencyUrl 指向的依赖文件，成功后再下载 key 指向的文件。两段各占一半进度，
 * 结果都以 key 报告给监听者。下载在设置监听者时开始。
 */
class DependencyDownloadAggregator implements DownloadListener2 {

	private final String dependencyUrl;
	private final String key;
	private DownloadListener2 listener;
	private boolean started = false;
	private boolean dependencyReady = false;

	DependencyDownloadAggregator(String dependencyUrl, String key) {
		this.dependencyUrl = dependencyUrl;
		this.key = key;
	}

	public String getDependencyUrl() {
		return dependencyUrl;
	}

	public void setListener(DownloadListener2 listener) {
		this.listener = listener;
		// Only the first call starts anything; later calls just swap the listener that receives
		// the results.
		if (!started) {
			started = true;
			if (StringUtils.isEmpty(dependencyUrl)) {
				dependencyReady = true;
				DownloadManager2.getInstance().download(this, key);
			} else {
				DownloadManager2.getInstance().download(this, dependencyUrl);
			}
		}
	}

	@Override
	public void onSuccess(String url, DownloadResult result) {
		if (!dependencyReady) {
			// 依赖已就绪，开始下载主文件
			dependencyReady = true;
			DownloadManager2.getInstance().download(this, key);
		} else if (listener != null) {
			listener.onSuccess(key, result);
		}
	}

	@Override
	public void onError(String url, ErrorInfo errorInfo) {
		// An error from either stage ends the chain, since nothing starts another download after
		// it.
		if (listener != null) {
			listener.onError(key, errorInfo);
		}
	}

	@Override
	public void onProgress(int progress, String url) {
		if (listener != null) {
			// Maps each stage onto half the range: 40 during the dependency reports 20, and 40
			// during the main file reports 70.
			listener.onProgress(dependencyReady ? 50 + progress / 2 : progress / 2, key);
		}
	}
}
