package com.sybelio.library.audioplayer2;

/**
 * One command per page audio call, each receiving its JSON as a single String.
 */
public interface TextEventListener {
	public void downloadAudio(String eventInfo);

	public void loadAudio(String eventInfo);

	public void setAudioVolume(String eventInfo);

	public void playAudio(String eventInfo);

	public void pauseAudio(String eventInfo);

	public void resumeAudio(String eventInfo);

	public void seekAudio(String eventInfo);

	public void stopAudio(String eventInfo);
}
