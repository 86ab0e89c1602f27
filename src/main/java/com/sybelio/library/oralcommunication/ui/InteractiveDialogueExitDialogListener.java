/*
 * Back-dialog confirm action: it dismisses the dialog, calls ServiceTimer.pause with argument 3,
 * then finishes the activity.
 */
package com.sybelio.library.oralcommunication.ui;

import com.sybelio.library.oralcommunication.customview.ActionCallback;
import com.sybelio.library.oralcommunication.util.ServiceTimer;

class InteractiveDialogueExitDialogListener implements ActionCallback { 

	final InteractiveDialogueSecondActivity activity; 
	 
  	InteractiveDialogueExitDialogListener(InteractiveDialogueSecondActivity activity) { 
  		this.activity = activity;
  	}
  
	@Override
	public void onAction() {
		// Dismissed before finish() so the dialog does not outlive its window, which Android
		// reports as a leak.
		activity.backConfirmDialog.dismiss();
		ServiceTimer.pause(3);
		activity.finish();
	}
}
