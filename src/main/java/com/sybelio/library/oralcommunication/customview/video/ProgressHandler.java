/*
 * Receives PlaybackController's poll results on this handler's thread; an arg1 of 100 means the
 * clip end was reached, so playback pauses and polling stops.
 */
package com.sybelio.library.oralcommunication.customview.video;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {
	private final PlaybackController playbackController;

	ProgressHandler(final PlaybackController playbackController) {
		this.playbackController = playbackController;
	}

	public static final int UPDATE_PROGRESS = 0x3e9;

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == UPDATE_PROGRESS) {
			if (msg.arg1 == 100) {
				this.playbackController.pauseIfPlaying();
				this.playbackController.stopProgressTimer();
			}

		}
	}
}
