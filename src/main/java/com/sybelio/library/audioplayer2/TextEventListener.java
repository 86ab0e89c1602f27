package com.sybelio.library.audioplayer2;

/**
 * One callback per playback event, each receiving its details as a single String.
 */
public interface TextEventListener {
	public void onStartText(String eventInfo);

	public void onPauseText(String eventInfo);

	public void onStopText(String eventInfo);

	public void onCompleteText(String eventInfo);

	public void onErrorText(String eventInfo);

	public void onPreparedText(String eventInfo);

	public void onProgressText(String eventInfo);

	public void onBufferText(String eventInfo);
}
