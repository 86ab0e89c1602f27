/*
 * Dialog button handler that dismisses the grade view's dialog and then runs the given action, so
 * the action runs after the dismiss call.
 */
package com.sybelio.teacher.view;

import com.sybelio.library.dialog.AlertDialogFactory;

class GradeDismissThenRunCallback implements AlertDialogFactory.OnButtonClickListener {
	final PrimaryTeacherSelectGradeView gradeView;
	final Runnable action;

	GradeDismissThenRunCallback(PrimaryTeacherSelectGradeView view, Runnable action) {
		gradeView = view;
		this.action = action;
	}

	@Override
	public void onClick() {
		gradeView.dialog.dismiss();
		action.run();
	}
}
