/*
 * Marks a non-looping item Complete and stops its progress ticks when its MediaPlayer finishes; a
 * looping item keeps its status and ticks.
 */
package com.sybelio.library.audioplayer1;

import android.media.MediaPlayer;

class CompletionListener implements MediaPlayer.OnCompletionListener {
	private final AudioPlayerItem loaderItem;

	CompletionListener(AudioPlayerItem loaderItem) {
		this.loaderItem = loaderItem;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		loaderItem.logger.d("onCompletion");
		if (!loaderItem.looping) {
			loaderItem.updatePlayStatus(loaderItem.url, PlayState.Complete);
			loaderItem.progressHandler.removeMessages(AudioPlayerItem.MSG_PROGRESS);
		}
	}

}
