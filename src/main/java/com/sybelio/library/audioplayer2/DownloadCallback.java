/*
 * Pairs a cache check for a URL with a request to download it, reporting to the given listener.
 */
package com.sybelio.library.audioplayer2;

import com.sybelio.download.DownloadListener2;

public interface DownloadCallback {
	public abstract boolean isCached(String url);

	public abstract void onDownload(DownloadListener2 listener, String url);
}
