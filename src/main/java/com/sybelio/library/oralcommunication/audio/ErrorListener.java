/*
 * Handles MediaPlayer errors for one item: it reports what and extra as a stat, broadcasts
 * PlayError (so the manager drops the item), stops progress updates and deletes the source file.
 */
package com.sybelio.library.oralcommunication.audio;

import android.media.MediaPlayer;

import com.sybelio.library.audioplayer1.PlayState;
import com.sybelio.library.audioplayer1.config.PlayerErrors;
import com.sybelio.library.audioplayer1.stats.StatsReporter;
import com.sybelio.utils.FileUtils;

class ErrorListener implements MediaPlayer.OnErrorListener {
	final AudioPlayerItem player;

	ErrorListener(AudioPlayerItem player) {
		this.player = player;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		player.logger.d("onError");
		// 播放异常，上报并将状态置为播放错误
		StatsReporter.report("voice", "play2_failure", PlayerErrors.errPlay, what + "==" + extra);
		player.updateStatus(player.originalSource, PlayState.PlayError);
		player.progressHandler.removeMessages(AudioPlayerItem.PROGRESS_MESSAGE);
		FileUtils.deleteFile(player.source);
		// Returning false marks the error as unhandled, so MediaPlayer then also calls
		// CompletionListener.
		return false;
	}
}
