/*
 * Handles the positive button of the versioned upgrade dialog. It logs the current network type,
 * hands the download to UpdateVersionService, then records the check with the cancel count reset
 * to zero.
 */
package com.sybelio.download.update.manager;

import android.app.Activity;
import android.content.DialogInterface;

class ConfirmUpdateClickListener implements DialogInterface.OnClickListener {
	final UpdateManager updateManager;

	final Activity activity;

	ConfirmUpdateClickListener(UpdateManager manager, Activity activity) {
		updateManager = manager;
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		updateManager.reportNetworkType();
		updateManager.startDownloadService(activity);
		updateManager.recordUpdateChecked(true);
	}
}
