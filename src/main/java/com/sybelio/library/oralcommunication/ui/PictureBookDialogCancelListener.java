/*
 * Cancel listener that dismisses the activity's exitDialog field on any cancel, without using the
 * dialog argument.
 */
package com.sybelio.library.oralcommunication.ui;

import android.content.DialogInterface;

class PictureBookDialogCancelListener implements android.content.DialogInterface.OnCancelListener { 

  	final PictureBookActivity activity; 
  	 
  	PictureBookDialogCancelListener(PictureBookActivity activity) {
  		this.activity = activity;
  	}
  	 
   	@Override
	public void onCancel(DialogInterface dialog) {
		activity.exitDialog.dismiss();
		
	}
}
