/*
 * Handles the negative button of the found-version dialog. It logs a cancel event and records the
 * check, which adds one to the stored cancel count.
 */
package com.sybelio.download.update.manager;

import android.content.DialogInterface;

class CancelNoticeClickListener implements DialogInterface.OnClickListener {
	final UpdateManager updateManager;

	CancelNoticeClickListener(UpdateManager updateManager) {
		this.updateManager = updateManager;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		updateManager.logEventSimple("update_cancel");
		updateManager.recordUpdateChecked(false);
	}
}
