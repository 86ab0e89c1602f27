package com.sybelio.teacher.module.takeimage;

import com.sybelio.library.dialog.DialogHelper;
import com.sybelio.utils.ActivityUtil;

/**
 * Confirming closes every activity through ActivityUtil.finishAll, not just this one.
 */
class UtilityCallback implements DialogHelper.DialogCallback {
	final HomeWorkTakeImageActivity activity;

	UtilityCallback(HomeWorkTakeImageActivity a) {
		this.activity = a;
	}

	@Override
	public void onConfirm() {
		ActivityUtil.finishAll(activity);
	}
}
