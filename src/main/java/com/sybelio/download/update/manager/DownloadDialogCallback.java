package com.sybelio.download.update.manager;

import android.app.Activity;

import com.sybelio.activity.TopActivityTracker;
import com.sybelio.download.update.ui.ProgressDialog;

class DownloadDialogCallback implements ProgressDialog.ProgressDialogCallback {
	final UpdateManager updateManager;

	final Activity activity;

	DownloadDialogCallback(UpdateManager manager, Activity activity) {
		updateManager = manager;
		this.activity = activity;
	}

	@Override
	public void onResult(int action, boolean isForceUpdate, String message) {
		// Action 0 is a break-off. Non-forced hands off to the background service, forced finishes
		// other activities.
		if (action == ProgressDialog.ACTION_POSITIVE) {
			updateManager.logEventSimple("update_break_off");
			if (!isForceUpdate) {
				updateManager.startBackgroundService(activity);
				updateManager.logEventSimple("update_notify_click_cancle");
			} else {
				TopActivityTracker.getInstance().finishOthers();
			}
		} else {
			// Action 1 only logs. Action 2 swaps in the error dialog, and the force flag decides whether
			// its second button finishes other activities.
			if (ProgressDialog.ACTION_NEGATIVE == action) {
				updateManager.logEventSimple("update_notify_click_no_show");
			} else {
				if (ProgressDialog.ACTION_ERROR == action) {
					updateManager.progressDialog.cancel();
					updateManager.showErrorDialog(activity, message,
							isForceUpdate);
				}
			}
		}
	}
	
}
