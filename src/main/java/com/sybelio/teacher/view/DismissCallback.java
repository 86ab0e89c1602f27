/*
 * Dialog button handler that only dismisses the dialog owned by the subject view.
 */
package com.sybelio.teacher.view;

import com.sybelio.library.dialog.AlertDialogFactory;

class DismissCallback implements AlertDialogFactory.OnButtonClickListener {
	final PrimarySelectSubjectView subjectView;

	DismissCallback(PrimarySelectSubjectView view) {
		subjectView = view;
	}

	@Override
	public void onClick() {
		subjectView.dialog.dismiss();
	}
}
