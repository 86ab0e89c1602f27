package com.sybelio.download.update.manager;

import android.app.Activity;

import com.sybelio.activity.TopActivityTracker;
import com.sybelio.download.update.ui.ProgressDialog;
import com.sybelio.utils.StringUtils;

/**
 * Callback for the progress dialog opened by showDownloadDialog.
 */
class DownloadDialogListener implements ProgressDialog.ProgressDialogCallback {
	final UpdateManager updateManager;

	final Activity activity;

	DownloadDialogListener(UpdateManager updateManager, Activity activity) {
		this.updateManager = updateManager;
		this.activity = activity;
	}

	@Override
	public void onResult(int action, boolean isForceUpgrade, String progressMessage) {
		// Action 0 starts the download with the incremental URL first. An empty URL closes the
		// dialog.
		if (action == ProgressDialog.ACTION_POSITIVE) {
			if (updateManager.updateInfo != null) {
				String url;
				if (updateManager.isIncUpdate) {
					if (!StringUtils.isEmpty(updateManager.updateInfo.incUrl)) {
						url = updateManager.updateInfo.incUrl;
					} else {
						updateManager.isIncUpdate = false;
						url = updateManager.updateInfo.getUrl();
					}
				} else {
					url = updateManager.updateInfo.getUrl();
				}
				if (StringUtils.isEmpty(url)) {
					updateManager.progressDialog.cancel();
				} else {
					updateManager.progressDialog.startDownload(url);
				}
			}
		} else {
			// Action 1 closes the dialog and hands off to the background service, finishing other
			// activities first when forced. Other actions are ignored.
			if (ProgressDialog.ACTION_NEGATIVE == action) {
				if (isForceUpgrade) {
					TopActivityTracker.getInstance().finishOthers();
				}
				updateManager.progressDialog.cancel();
				updateManager.startBackgroundService(activity);
			}
		}
	}

}
