package com.sybelio.library.audioplayer1;

/**
 * onStatusChanged receives every status change, not only failures.
 */
public interface PlayerCallback {
	void onStatusChanged(String url, PlayState status);

	void onProgress(String url, int progress, int maxProgress);

	void onBufferUpdate(String url, int percent);
}
