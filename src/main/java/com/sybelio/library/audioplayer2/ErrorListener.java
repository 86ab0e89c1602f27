/*
 * Handles MediaPlayer errors by reporting a play2_failure stat, broadcasting PlayError, stopping
 * progress updates and deleting the file named by dataSource.
 */
package com.sybelio.library.audioplayer2;

import android.media.MediaPlayer;

import com.sybelio.library.audioplayer1.config.PlayerErrors;
import com.sybelio.library.audioplayer1.stats.StatsReporter;
import com.sybelio.utils.FileUtils;

class ErrorListener implements MediaPlayer.OnErrorListener {
	final AudioPlayer player;

	ErrorListener(AudioPlayer _player) {
		player = _player;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		player.logger.d("onError");

		StatsReporter.report("voice", "play2_failure", PlayerErrors.errPlay, what + "==" + extra);

		player.updateStatus(player.sourceId, player.url, PlayState.PlayError,
				player.getDuration());
		player.progressHandler.removeMessages(AudioPlayer.PROGRESS_MSG);
		FileUtils.deleteFile(player.dataSource);
		// Returning false makes MediaPlayer also call onCompletion, which moves a non-looping
		// player on to Complete.
		return false;
	}
}
