/*
 * Receives a play request encoded in a single string argument.
 */
package com.sybelio.library.audioplayer1.bridge;

public interface AudioControlListener {
	void playAudioControl(String args);
}
