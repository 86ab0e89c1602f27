/*
 * Exit-confirm action: it dismisses exitDialog, calls ServiceTimer.pause(2), then finishes the
 * activity. The dialog goes first so it is not left attached to a finishing window.
 */
package com.sybelio.library.oralcommunication.ui;

import com.sybelio.library.oralcommunication.customview.ActionCallback;
import com.sybelio.library.oralcommunication.util.ServiceTimer;

class PictureBookExitDialogListener implements ActionCallback {
    
  	final PictureBookActivity activity; 
  	 
  	PictureBookExitDialogListener(PictureBookActivity activity) {
  		this.activity = activity;
  	}
  	 
   	@Override
	public void onAction() {
		activity.exitDialog.dismiss();
		ServiceTimer.pause(2);
		activity.finish();
	}
}
