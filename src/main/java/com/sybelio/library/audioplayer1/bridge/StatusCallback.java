/*
 * Receives low-volume warnings and status arrays of url, state, progress and total.
 */
package com.sybelio.library.audioplayer1.bridge;

public interface StatusCallback {
	void onVolumeLow();

	void onPlayStatus(Object[] args);

	void onLoadStatus(Object[] args);
}
