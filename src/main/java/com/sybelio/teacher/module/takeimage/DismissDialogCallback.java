/*
 * Dialog button listener that only dismisses the take-image activity's exit dialog and leaves the
 * activity open.
 */
package com.sybelio.teacher.module.takeimage;

import com.sybelio.library.dialog.AlertDialogFactory;

class DismissDialogCallback implements AlertDialogFactory.OnButtonClickListener {
	final HomeWorkTakeImageActivity activity;

	DismissDialogCallback(HomeWorkTakeImageActivity takeImageActivity) {
		this.activity = takeImageActivity;
	}

	@Override
	public void onClick() {
		activity.exitDialog.dismiss();
	}
}
