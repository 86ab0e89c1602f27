/*
 * Action callback that only dismisses the activity's backConfirmDialog and leaves the activity
 * running. InteractiveDialogueExitDialogListener also finishes it.
 */
package com.sybelio.library.oralcommunication.ui;

import com.sybelio.library.oralcommunication.customview.ActionCallback;

class InteractiveDialogueDismissListener implements ActionCallback { 

	final InteractiveDialogueSecondActivity activity; 
	 
  	InteractiveDialogueDismissListener(InteractiveDialogueSecondActivity activity) { 
  		this.activity = activity;
  	}
	@Override
	public void onAction() {
		activity.backConfirmDialog.dismiss();
	}

}
