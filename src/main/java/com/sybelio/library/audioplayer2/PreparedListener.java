/*
 * Starts playback once asynchronous preparation ends. The first callback after each prepare()
 * marks the player prepared, seeks to the saved position and starts. It then clears that position,
 * reports Play and sends the first progress message at once.
 */
package com.sybelio.library.audioplayer2;

import android.media.MediaPlayer;

class PreparedListener implements MediaPlayer.OnPreparedListener {
	final AudioPlayer player;

	PreparedListener(AudioPlayer _player) {
		player = _player;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		try {
			if (!player.prepared) {
				player.prepared = true;
				player.mediaPlayer.seekTo(player.seekPosition);
				player.mediaPlayer.start();
				player.seekPosition = 0;
				player.updateStatus(player.sourceId, player.url,
						PlayState.Play, player.getDuration());
				player.progressHandler.sendEmptyMessage(AudioPlayer.PROGRESS_MSG);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
