package com.sybelio.download.update.api;

/**
 * 升级通知回调。后台检查到新版本且应用在前台时，UpdateManager 以 onProgress(0, null) 通知界面。
 */
public interface DownloadListener {
	void onProgress(int progress, String url);
}
