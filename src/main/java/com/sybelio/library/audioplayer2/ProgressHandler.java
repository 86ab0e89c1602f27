package com.sybelio.library.audioplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ProgressHandler extends Handler {
	final AudioPlayer player;

	ProgressHandler(AudioPlayer _player, Looper mainLooper) {
		super(mainLooper);
		player = _player;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			if (player.mediaPlayer.isPlaying()) {
				player.notifyProgress(player.sourceId, player.url,
						player.mediaPlayer.getCurrentPosition(),
						player.mediaPlayer.getDuration());
			}
			// Reschedules itself every second even while paused; only removeMessages(PROGRESS_MSG) or an
			// exception above ends the loop.
			sendEmptyMessageDelayed(AudioPlayer.PROGRESS_MSG, AudioPlayer.PROGRESS_INTERVAL);
		} catch (Exception ex) {

		}
	}
}
