/*
 * Dialog button listener that closes the take-image activity by calling finish() when clicked.
 */
package com.sybelio.teacher.module.takeimage;

import com.sybelio.library.dialog.AlertDialogFactory;

class FinishActivityCallback implements AlertDialogFactory.OnButtonClickListener {
	final HomeWorkTakeImageActivity activity;

	FinishActivityCallback(HomeWorkTakeImageActivity takeImageActivity) {
		this.activity = takeImageActivity;
	}

	@Override
	public void onClick() {
		activity.finish();
	}
}
