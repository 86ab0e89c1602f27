/*
 * Runs the progress loop for one item: each MSG_PROGRESS notifies listeners while the player is
 * playing and schedules the next tick one interval later.
 */
package com.sybelio.library.audioplayer1;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class PlayerHandler extends Handler {
	private final AudioPlayerItem loaderItem;

	PlayerHandler(AudioPlayerItem loaderItem, Looper myLooper) {
		super(myLooper);
		this.loaderItem = loaderItem;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			// The tick reschedules whether or not the player is playing, so the loop ends only
			// through removeMessages or through an exception that skips the resend.
			if (loaderItem.player.isPlaying()) {
				loaderItem.notifyProgress(loaderItem.url,
						loaderItem.player.getCurrentPosition(),
						loaderItem.player.getDuration());
			}
			// 每秒刷新一次进度
			sendEmptyMessageDelayed(AudioPlayerItem.MSG_PROGRESS, AudioPlayerItem.PROGRESS_INTERVAL_MS);
		} catch (Exception e) {
		}
	}

}
