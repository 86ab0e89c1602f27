/*
 * Dialog button handler that only dismisses the dialog owned by the grade view.
 */
package com.sybelio.teacher.view;

import com.sybelio.library.dialog.AlertDialogFactory;

class GradeDismissCallback implements AlertDialogFactory.OnButtonClickListener {
	final PrimaryTeacherSelectGradeView gradeView;

	GradeDismissCallback(PrimaryTeacherSelectGradeView view) {
		gradeView = view;
	}

	@Override
	public void onClick() {
		gradeView.dialog.dismiss();
	}
}
