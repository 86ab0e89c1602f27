/*
 * Reports position and duration to an item's listeners, on the looper it is given, for as long as
 * its message keeps being resent.
 */
package com.sybelio.library.oralcommunication.audio;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ProgressHandler extends Handler {
	final AudioPlayerItem player;

	ProgressHandler(AudioPlayerItem player, Looper mainLooper) {
		super(mainLooper);
		this.player = player;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			if (player.player.isPlaying()) {
				player.notifyProgress(player.originalSource, player.player.getCurrentPosition(), player.player.getDuration());
			}
			// Resends itself every second even while not playing; removeMessages, or an exception
			// that skips this line, ends the loop.
			sendEmptyMessageDelayed(AudioPlayerItem.PROGRESS_MESSAGE, AudioPlayerItem.PROGRESS_DELAY_MS);
		} catch (Exception e) {
			// 忽略播放器状态异常
		}
	}
}
