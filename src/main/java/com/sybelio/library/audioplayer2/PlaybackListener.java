/*
 * Receives a player's state changes, periodic position updates and buffering percentages, each
 * tagged with its sourceId and URL.
 */
package com.sybelio.library.audioplayer2;

public interface PlaybackListener {
	void onStatusChanged(String sourceId, String url, PlayState status,
			int duration);

	void onProgress(String sourceId, String url, int currentPosition,
			int totalDuration);

	void onBuffering(String sourceId, String url, PlayState status, int percent);
}
