/*
 * Dialog button listener with an empty onClick; it holds the take-image activity but does not
 * touch it.
 */
package com.sybelio.teacher.module.takeimage;

import com.sybelio.library.dialog.AlertDialogFactory;

class NoOpCallback implements AlertDialogFactory.OnButtonClickListener {
	final HomeWorkTakeImageActivity activity;

	NoOpCallback(HomeWorkTakeImageActivity takeImageActivity) {
		this.activity = takeImageActivity;
	}

	@Override
	public void onClick() {
	}
}
