/*
 * Handles the positive button. It cancels the dialog, and only in force-update mode stops and
 * drops the running task. It then reports ACTION_POSITIVE with the force flag and URL. Outside
 * force mode the download keeps running with the dialog gone.
 */
package com.sybelio.download.update.ui;

import android.view.View;

class ProgressPositiveListener implements View.OnClickListener {
	
	final ProgressDialog dialog;
	ProgressPositiveListener(ProgressDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View arg0) {
		if (dialog.callback != null) {
			dialog.cancel();
			if (dialog.forceUpdate) {
				if (dialog.downloadTask != null) {
					dialog.downloadTask.cancel(true);
				}
				dialog.downloadTask = null;
			}
			dialog.callback.onResult(ProgressDialog.ACTION_POSITIVE, dialog.forceUpdate, dialog.downloadUrl);
		}
	}

}
