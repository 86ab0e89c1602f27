/*
 * Commands to play, load, stop, pause or seek audio and to set its volume, each keyed by a path or
 * url.
 */
package com.sybelio.library.audioplayer1.bridge;

public interface AudioCommands {

	void playAudio(String path);

	void loadAudio(String path);

	void setAudioVolume(String url, float volume);

	void stopAudio(String url);

	void pauseAudio(String url);

	void seekAudio(String url, float start);
}
