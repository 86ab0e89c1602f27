/*
 * Action callback that only dismisses the activity's exitDialog. Unlike
 * PictureBookExitDialogListener, it neither pauses ServiceTimer nor finishes the activity.
 */
package com.sybelio.library.oralcommunication.ui;

import com.sybelio.library.oralcommunication.customview.ActionCallback;

class PictureBookDialogDismissListener implements ActionCallback { 
  
  	final PictureBookActivity activity; 
  	 
  	PictureBookDialogDismissListener(PictureBookActivity activity) {
  		this.activity = activity;
  	}
  	 
   	@Override
	public void onAction() {
		activity.exitDialog.dismiss(); 
	}
}
