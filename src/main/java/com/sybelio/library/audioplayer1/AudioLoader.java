/*
 * Checks whether a url is already cached locally, and reports a finished load to a download
 * listener.
 */
package com.sybelio.library.audioplayer1;

import com.sybelio.download.DownloadListener2;

public interface AudioLoader {

	void onLoadComplete(DownloadListener2 listener, String url);

	boolean isLocallyCached(String url);

}
