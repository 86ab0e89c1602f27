/*
 * Runs on the main looper and turns messages posted from any thread into UI work on
 * UpdateManager's shared dialog fields. MSG_NOTIFY is forwarded to the notice callback.
 * MSG_PROGRESS updates the progress dialog only while that dialog is showing.
 */
package com.sybelio.download.update.manager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sybelio.activity.TopActivityTracker;
import com.sybelio.download.update.api.UpdateProgress;

class UpdateHandler extends Handler {
	final UpdateManager updateManager;

	UpdateHandler(UpdateManager updateManager, Looper looperInstance) {
		super(looperInstance);
		this.updateManager = updateManager;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case UpdateManager.MSG_NOTIFY:
			if (updateManager.updateNoticeCallback != null) {
				updateManager.updateNoticeCallback.onUpdateFound(0, null);
			}
			break;
		case UpdateManager.MSG_PROGRESS:
			if (updateManager.progressDialog != null
					&& updateManager.progressDialog.isShowing()) {
				// For MSG_PROGRESS, obj must be an UpdateProgress. A code of 100 closes the
				// dialog. A code of -1 closes it and opens an unforced error dialog on the tracked
				// top activity, and is skipped when no top activity is tracked.
				UpdateProgress updateProgress = (UpdateProgress) message.obj;
				int progressCode = updateProgress.getProgress();
				String progressMessage = updateProgress.getMessage();
				if (progressCode == 100) {
					updateManager.progressDialog.cancel();
				}
				if (progressCode == -1) {
					updateManager.progressDialog.cancel();
					Activity currentActivity = TopActivityTracker.getInstance()
							.getTopActivity();
					if (currentActivity != null) {
						updateManager.showErrorDialog(currentActivity,
								progressMessage, false);
					}
				}
				// Runs even after a cancel above, so a closed dialog still receives the final
				// value, for example 100.
				updateManager.progressDialog.setProgress(progressCode);
			}
			break;
		}
		super.handleMessage(message);
	}

}
