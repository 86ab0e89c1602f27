/*
 * Handles the progress dialog's negative button: it sends result code 1, the force-update flag and
 * the current download URL to the callback. Without a callback nothing happens.
 */
package com.sybelio.teacher.module.dialog;

import android.view.View;

class ProgressCancelListener implements View.OnClickListener {

	final UpdateProgressDialog dialog;

	ProgressCancelListener(UpdateProgressDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		if (dialog.listener != null) {
			this.dialog.listener.onResult(1, dialog.buttonsHidden, dialog.downloadUrl);
		}
	}
}
