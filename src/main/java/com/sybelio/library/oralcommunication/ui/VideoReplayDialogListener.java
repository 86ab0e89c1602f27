/*
 * Action callback with the same effect as VideoDialogCancelListener. It dismisses exitDialog, then
 * toggles play/pause only if canRecord is true.
 */
package com.sybelio.library.oralcommunication.ui;

import com.sybelio.library.oralcommunication.customview.ActionCallback;

 class VideoReplayDialogListener implements ActionCallback {

	final VideoInteractionActivity activity;
	 
	VideoReplayDialogListener(VideoInteractionActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onAction() {
		activity.exitDialog.dismiss();
		if (activity.canRecord) {
			activity.playerController.togglePlayPause();
		}
	}
}
