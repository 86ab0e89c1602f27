/*
 * Dialog button listener for the take-image screen: when clicked, it hands the stored activity to
 * ActivityUtil.finishAll and does nothing else.
 */
package com.sybelio.teacher.module.takeimage;

import com.sybelio.library.dialog.AlertDialogFactory;
import com.sybelio.utils.ActivityUtil;

/**
 * Confirming closes every activity through ActivityUtil.finishAll, not just this one.
 */
class FinishAllCallback implements AlertDialogFactory.OnButtonClickListener {
	final HomeWorkTakeImageActivity activity;

	FinishAllCallback(HomeWorkTakeImageActivity takeImageActivity) {
		this.activity = takeImageActivity;
	}

	@Override
	public void onClick() {
		ActivityUtil.finishAll(activity);
	}
}
