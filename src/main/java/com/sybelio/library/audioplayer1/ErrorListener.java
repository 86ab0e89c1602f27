/*
 * On a MediaPlayer error, reports the what and extra codes to stats, sets PlayError, stops
 * progress ticks and deletes the file at the item's current path.
 */
package com.sybelio.library.audioplayer1;

import android.media.MediaPlayer;

import com.sybelio.library.audioplayer1.config.PlayerErrors;
import com.sybelio.library.audioplayer1.stats.StatsReporter;
import com.sybelio.utils.FileUtils;

class ErrorListener implements MediaPlayer.OnErrorListener {
	private final AudioPlayerItem loaderItem;

	ErrorListener(AudioPlayerItem loaderItem) {
		this.loaderItem = loaderItem;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		loaderItem.logger.d("onError");
		StatsReporter
				.report("voice", "play2_failure", PlayerErrors.errPlay, what + "==" + extra);
		loaderItem.updatePlayStatus(loaderItem.url, PlayState.PlayError);
		loaderItem.progressHandler.removeMessages(AudioPlayerItem.MSG_PROGRESS);
		FileUtils.deleteFile(loaderItem.currentPath);
		// Returning false tells MediaPlayer the error was not handled, so it also calls
		// CompletionListener, which moves a non-looping item on to Complete.
		return false;
	}

}
