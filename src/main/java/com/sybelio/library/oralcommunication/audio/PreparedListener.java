/*
 * Starts playback when asynchronous preparation finishes, broadcasts Play and starts the progress
 * loop at once.
 */
package com.sybelio.library.oralcommunication.audio;

import android.media.MediaPlayer;

import com.sybelio.library.audioplayer1.PlayState;

class PreparedListener implements MediaPlayer.OnPreparedListener {
	final AudioPlayerItem player;

	PreparedListener(AudioPlayerItem player) {
		this.player = player;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		try {
			// The guard lets only the first onPrepared after each prepareSource start the player;
			// any exception is only printed.
			if (!player.prepared) {
				player.prepared = true;
				player.player.start();
				player.updateStatus(player.originalSource, PlayState.Play);
				player.progressHandler.sendEmptyMessage(AudioPlayerItem.PROGRESS_MESSAGE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
