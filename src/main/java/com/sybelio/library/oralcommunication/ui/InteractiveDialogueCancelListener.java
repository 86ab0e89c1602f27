/*
 * Cancel listener that, on any cancel, dismisses the activity's backConfirmDialog field rather
 * than acting on the DialogInterface argument.
 */
package com.sybelio.library.oralcommunication.ui;

import android.content.DialogInterface;

class InteractiveDialogueCancelListener implements DialogInterface.OnCancelListener {

	final InteractiveDialogueSecondActivity activity; 
	 
  	InteractiveDialogueCancelListener(InteractiveDialogueSecondActivity activity) { 
  		this.activity = activity;
  	}
	@Override
	public void onCancel(DialogInterface dialog) {
		activity.backConfirmDialog.dismiss();
	}

}
