package com.sybelio.teacher.module.takeimage;

import com.sybelio.library.dialog.DialogHelper;

/**
 * Confirming closes only exitDialog and leaves the activity open.
 */
class DismissDialogCallback implements DialogHelper.DialogCallback {
	final HomeWorkTakeImageActivity activity;

	DismissDialogCallback(HomeWorkTakeImageActivity a) {
		this.activity = a;
	}

	@Override
	public void onConfirm() {
		activity.exitDialog.dismiss();
	}
}
