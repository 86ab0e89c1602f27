package com.sybelio.teacher.homework.normal.set.type.picturebooks;

import com.sybelio.library.dialog.CommonDialog;

/**
 * Only dismisses the activity's current dialog.
 */
class PictureBookDetailCancelListener implements CommonDialog.DialogCallback {
	final PictureBookDetailActivity activity;

	PictureBookDetailCancelListener(PictureBookDetailActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick() {
		activity.dialog.dismiss();
	}
}
