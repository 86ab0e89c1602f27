/*
 * Handles the confirm button of the detail activity's dialog: it first dismisses the dialog held
 * by the activity, then runs the callback given at construction.
 */
package com.sybelio.teacher.homework.normal.set.type.picturebooks;

import com.sybelio.library.dialog.AlertDialogFactory;

class PictureBookDetailConfirmListener implements AlertDialogFactory.OnButtonClickListener {
	final PictureBookDetailActivity activity;
	final Runnable callback;

	PictureBookDetailConfirmListener(PictureBookDetailActivity activity, Runnable runnable) {
		this.activity = activity;
		this.callback = runnable;
	}

	@Override
	public void onClick() {
		activity.dialog.dismiss();
		callback.run();
	}
}
