/*
 * Handles the end of playback. A non-looping player is marked Complete and its progress messages
 * stop, while a looping one is left unchanged.
 */
package com.sybelio.library.audioplayer2;

import android.media.MediaPlayer;

class CompletionListener implements MediaPlayer.OnCompletionListener {
	final AudioPlayer player;

	CompletionListener(AudioPlayer _player) {
		player = _player;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		player.logger.d("onCompletion");
		if (!player.looping) {
			player.updateStatus(player.sourceId, player.url,
					PlayState.Complete, player.getDuration());
			player.progressHandler.removeMessages(AudioPlayer.PROGRESS_MSG);
		}
	}
}
