/*
 * Starts playback when asynchronous preparation finishes: it marks the item prepared, sets Play
 * and sends an immediate progress tick.
 */
package com.sybelio.library.audioplayer1;

import android.media.MediaPlayer;

class PreparedListener implements MediaPlayer.OnPreparedListener {
	private final AudioPlayerItem loaderItem;

	PreparedListener(AudioPlayerItem loaderItem) {
		this.loaderItem = loaderItem;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		try {
			// The guard stops a second onPrepared for the same load from starting playback again.
			if (!loaderItem.prepared) {
				loaderItem.prepared = true;
				loaderItem.player.start();
				loaderItem.updatePlayStatus(loaderItem.url, PlayState.Play);
				loaderItem.progressHandler.sendEmptyMessage(AudioPlayerItem.MSG_PROGRESS);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
