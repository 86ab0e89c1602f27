/*
 * Dialog button handler that dismisses the subject view's dialog and then runs the given action,
 * so the action always runs after the dismiss call.
 */
package com.sybelio.teacher.view;

import com.sybelio.library.dialog.AlertDialogFactory;

class DismissThenRunCallback implements AlertDialogFactory.OnButtonClickListener {
	final PrimarySelectSubjectView subjectView;
	final Runnable action;

	DismissThenRunCallback(PrimarySelectSubjectView view, Runnable action) {
		subjectView = view;
		this.action = action;
	}

	@Override
	public void onClick() {
		subjectView.dialog.dismiss();
		action.run();
	}
}
