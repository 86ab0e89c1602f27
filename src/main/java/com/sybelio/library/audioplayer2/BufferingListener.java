/*
 * Forwards MediaPlayer buffering percentages to the owning AudioPlayer, which passes them to each
 * listener as Buffer.
 */
package com.sybelio.library.audioplayer2;

import android.media.MediaPlayer;

class BufferingListener implements MediaPlayer.OnBufferingUpdateListener {
	final AudioPlayer player;

	BufferingListener(AudioPlayer _player) {
		player = _player;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		player.notifyBuffering(player.sourceId, player.url, percent);
	}
}
