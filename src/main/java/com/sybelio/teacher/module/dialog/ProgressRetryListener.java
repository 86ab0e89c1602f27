/*
 * Handles the progress dialog's positive button: it sends result code 0, the force-update flag and
 * the current download URL to the callback. Without a callback nothing happens.
 */
package com.sybelio.teacher.module.dialog;

import android.view.View;

class ProgressRetryListener implements View.OnClickListener {

	final UpdateProgressDialog dialog;

	ProgressRetryListener(UpdateProgressDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		if (dialog.listener != null) {
			this.dialog.listener.onResult(0, dialog.buttonsHidden, dialog.downloadUrl);
		}
	}
}
