/*
 * Handles the negative button: it reports ACTION_NEGATIVE with the force flag and URL, then
 * cancels the dialog, and leaves any running download task as it is.
 */
package com.sybelio.download.update.ui;

import android.view.View;

class ProgressNegativeListener implements View.OnClickListener {
	
	final ProgressDialog dialog;
	ProgressNegativeListener(ProgressDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View arg0) {
		
		if (dialog.callback != null) {
			dialog.callback.onResult(ProgressDialog.ACTION_NEGATIVE, dialog.forceUpdate, dialog.downloadUrl);
			dialog.cancel();
		}
	}

}
