package com.sybelio.teacher.view;

import com.sybelio.library.view.dialog.DialogCallback;

/**
 * Only closes the dialog.
 */
class GradeDismissCallback implements DialogCallback {
	final PrimaryTeacherSelectGradeView gradeView;

	GradeDismissCallback(PrimaryTeacherSelectGradeView view) {
		gradeView = view;
	}

	@Override
	public void onClick() {
		gradeView.dialog.dismiss();
	}
}
