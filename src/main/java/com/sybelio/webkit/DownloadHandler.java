/*
 * Hands every download to the system as an ACTION_VIEW intent on the URL, started from the view's
 * context, and prints any failure, such as no matching activity, instead of throwing it.
 */
package com.sybelio.webkit;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * 文件下载处理
 * 
 */
class DownloadHandler implements DownloadListener {

	final BaseWebView webView;

	DownloadHandler(BaseWebView webView) {
		this.webView = webView;
	}

	@Override
	public void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {
		try {
			webView.logger.debug("-----------onDownloadStart ");
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			webView.getContext().startActivity(intent);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

}
