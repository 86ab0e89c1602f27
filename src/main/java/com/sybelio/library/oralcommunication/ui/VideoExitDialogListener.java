/*
 * Exit-confirm action: it dismisses exitDialog first, so it is not left on a finishing window,
 * then calls ServiceTimer.pause(2) and finishes the activity.
 */
package com.sybelio.library.oralcommunication.ui;

import com.sybelio.library.oralcommunication.customview.ActionCallback;
import com.sybelio.library.oralcommunication.util.ServiceTimer;

/** 退出应用对话框确认监听 */
class VideoExitDialogListener implements ActionCallback {
	
	
	final VideoInteractionActivity activity;
	 
	VideoExitDialogListener(VideoInteractionActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onAction() {
		activity.exitDialog.dismiss(); 
		ServiceTimer.pause(2);
		activity.finish();
	}
}
