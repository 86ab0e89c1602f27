/*
 * Closes the history activity when header index 0 is clicked; a click on any other header index
 * does nothing.
 */
package com.sybelio.teacher.homework.normal.set.type.picturebooks;

import com.sybelio.teacher.view.TeacherCommonHeaderView;

class PictureBookHistoryHeaderListener implements TeacherCommonHeaderView.HeaderClickListener {
	final PictureBookHistoryActivity activity;

	PictureBookHistoryHeaderListener(PictureBookHistoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onHeaderClick(int index) {
		if (index == 0) {
			activity.finish();
		}
	}
}
