/*
 * Routes header clicks on the detail activity. Only index 0 acts, by casting the activity's
 * presenter to the list contract's presenter and asking it to handle back; other indexes are
 * ignored.
 */
package com.sybelio.teacher.homework.normal.set.type.picturebooks;

import com.sybelio.teacher.homework.normal.set.type.picturebooks.contract.PictureBookListContract;
import com.sybelio.teacher.view.TeacherCommonHeaderView;

class PictureBookDetailHeaderListener implements TeacherCommonHeaderView.HeaderClickListener {
	final PictureBookDetailActivity activity;

	PictureBookDetailHeaderListener(PictureBookDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onHeaderClick(int index) {
		if (index == 0) {
			((PictureBookListContract.Presenter) activity.presenter).handleBack() ;
		}
	}
}
