/*
 * Dismisses the activity's exitDialog and toggles play/pause only when canRecord is true. With
 * canRecord false, the player is left untouched.
 */
package com.sybelio.library.oralcommunication.ui;

import android.content.DialogInterface;

/** 退出应用对话框取消监听 */
 class VideoDialogCancelListener implements DialogInterface.OnCancelListener {

	final VideoInteractionActivity activity;
	 
	VideoDialogCancelListener(VideoInteractionActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		activity.exitDialog.dismiss();
		if (activity.canRecord) {
			activity.playerController.togglePlayPause();
		}
	}
}
