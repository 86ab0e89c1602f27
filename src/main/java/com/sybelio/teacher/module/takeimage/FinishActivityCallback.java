package com.sybelio.teacher.module.takeimage;

import com.sybelio.library.dialog.DialogHelper;

/**
 * Confirming the dialog finishes the activity.
 */
class FinishActivityCallback implements DialogHelper.DialogCallback {
	final HomeWorkTakeImageActivity activity;

	FinishActivityCallback(HomeWorkTakeImageActivity a) {
		this.activity = a;
	}

	@Override
	public void onConfirm() {
		activity.finish();
	}
}
