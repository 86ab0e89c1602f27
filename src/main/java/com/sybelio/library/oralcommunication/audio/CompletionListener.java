/*
 * Handles MediaPlayer completion for one item: a non-looping item becomes Complete and its
 * progress updates stop, while a looping item is left untouched.
 */
package com.sybelio.library.oralcommunication.audio;

import android.media.MediaPlayer;

import com.sybelio.library.audioplayer1.PlayState;

class CompletionListener implements MediaPlayer.OnCompletionListener {
	final AudioPlayerItem player;

	CompletionListener(AudioPlayerItem player) {
		this.player = player;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		player.logger.d("onCompletion");
		if (!player.looping) {
			player.updateStatus(player.originalSource, PlayState.Complete);
			player.progressHandler.removeMessages(AudioPlayerItem.PROGRESS_MESSAGE);
		}
	}
}
