/*
 * Task that enables the player controls before toggling play/pause, so the controls are usable as
 * soon as playback changes.
 */
package com.sybelio.library.oralcommunication.ui;

/** 展示视频 */
 class VideoShowRunnable implements Runnable {

	final VideoInteractionActivity activity;
	
	VideoShowRunnable(VideoInteractionActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.videoPlayer.setControlsEnabled(true);
		activity.playerController.togglePlayPause();
	}
}
