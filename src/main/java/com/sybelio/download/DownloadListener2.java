/*
 * onProgress takes the progress first and the key second, the reverse of the other two callbacks.
 */
package com.sybelio.download;

import com.sybelio.error.ErrorInfo;

/**
 * 下载、上传、解压任务的回调。第一个参数是任务的键（通常是url）。
 */
public interface DownloadListener2 {

	void onSuccess(String url, DownloadResult result);

	void onError(String url, ErrorInfo errorInfo);

	void onProgress(int progress, String url);
}
