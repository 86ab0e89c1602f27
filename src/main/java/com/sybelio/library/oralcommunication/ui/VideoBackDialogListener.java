/*
 * Action callback that dismisses recordDialog, then calls the activity's onBackPressed so the
 * normal back handling decides what follows.
 */
package com.sybelio.library.oralcommunication.ui;

import com.sybelio.library.oralcommunication.customview.ActionCallback;

 class VideoBackDialogListener implements ActionCallback {

	final VideoInteractionActivity activity; 
	 
	VideoBackDialogListener(VideoInteractionActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onAction() {
		activity.recordDialog.dismiss();
		activity.onBackPressed();
	}
}
