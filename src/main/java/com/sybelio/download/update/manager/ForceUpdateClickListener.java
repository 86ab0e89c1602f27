/*
 * Handles the only button of the forced-update dialog. It closes that dialog, logs the network
 * type and resets the cancel count, then opens the progress dialog in forced mode, which starts
 * downloading at once.
 */
package com.sybelio.download.update.manager;

import android.app.Activity;
import android.content.DialogInterface;

class ForceUpdateClickListener implements DialogInterface.OnClickListener {
	final UpdateManager updateManager;

	final Activity activity;

	ForceUpdateClickListener(UpdateManager manager, Activity activity) {
		updateManager = manager;
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		updateManager.dialog.cancel();
		updateManager.reportNetworkType();
		updateManager.recordUpdateChecked(true);
		updateManager.showDownloadProgress(activity, true);
	}

}
