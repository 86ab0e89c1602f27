package com.sybelio.teacher.view;

import com.sybelio.library.view.dialog.DialogCallback;

/**
 * Leaves the dialog untouched and performs no action on click.
 */
class EmptyDialogCallback implements DialogCallback {
	final PrimarySelectSubjectView subjectView;

	EmptyDialogCallback(PrimarySelectSubjectView view) {
		subjectView = view;
	}

	@Override
	public void onClick() {
	}
}
