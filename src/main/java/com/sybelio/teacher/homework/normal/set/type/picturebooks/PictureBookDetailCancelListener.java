/*
 * Closes the detail activity's dialog when its cancel button is clicked, reading the dialog from
 * the activity's field at click time.
 */
package com.sybelio.teacher.homework.normal.set.type.picturebooks;

import com.sybelio.library.dialog.AlertDialogFactory;

class PictureBookDetailCancelListener implements AlertDialogFactory.OnButtonClickListener {
	final PictureBookDetailActivity activity;

	PictureBookDetailCancelListener(PictureBookDetailActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick() {
		activity.dialog.dismiss();
	}
}
