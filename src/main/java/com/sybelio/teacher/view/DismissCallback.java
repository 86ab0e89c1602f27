package com.sybelio.teacher.view;

import com.sybelio.library.view.dialog.DialogCallback;

/**
 * Closes the dialog without running anything else.
 */
class DismissCallback implements DialogCallback {
	final PrimarySelectSubjectView subjectView;

	DismissCallback(PrimarySelectSubjectView view) {
		subjectView = view;
	}

	@Override
	public void onClick() {
		subjectView.dialog.dismiss();
	}
}
