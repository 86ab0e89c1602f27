/*
 * On cancel, it calls stopAll on the shared AudioPlayManager, toggles play/pause, hides the dim
 * background and re-enables the video controls. Unlike VideoDialogCancelListener, the toggle here
 * does not depend on canRecord.
 */
package com.sybelio.library.oralcommunication.ui;

import android.content.DialogInterface;

import com.sybelio.library.audioplayer1.AudioPlayManager;

class VideoDialogCancelStopListener implements DialogInterface.OnCancelListener {
	final VideoInteractionActivity activity;
	
	VideoDialogCancelStopListener(VideoInteractionActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		AudioPlayManager.getInstance().stopAll();
		activity.playerController.togglePlayPause(); 
		activity.hideDimBackground();
		activity.videoPlayer.setControlsEnabled(true);
	}
}
