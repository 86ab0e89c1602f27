package com.sybelio.teacher.module.takeimage;

import com.sybelio.library.dialog.DialogHelper;

/**
 * Dialog callback whose confirm action does nothing.
 */
class NoOpCallback implements DialogHelper.DialogCallback {
	final HomeWorkTakeImageActivity activity;

	NoOpCallback(HomeWorkTakeImageActivity a) {
		this.activity = a;
	}

	@Override
	public void onConfirm() {
	}
}
