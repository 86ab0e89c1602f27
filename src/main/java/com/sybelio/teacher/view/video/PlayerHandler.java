/*
 * Handles ProgressTask's message 1001 on the thread that created the handler. When arg1 is 100, it
 * pauses playback and stops the progress timer.
 */
package com.sybelio.teacher.view.video;

import android.os.Handler;
import android.os.Message;

class PlayerHandler extends Handler {
	final PlayerController controller ;

	PlayerHandler(PlayerController controller) {
		super();
		this.controller = controller;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {

		case 1001:
			if (msg.arg1 == 100) {
				controller.pausePlayback();
				controller.stopProgressTimer();
			}
			break;

		}
	}
}
