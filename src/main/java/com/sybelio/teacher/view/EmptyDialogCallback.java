/*
 * Dialog button handler whose click does nothing; it holds the subject view but never reads it.
 */
package com.sybelio.teacher.view;

import com.sybelio.library.dialog.AlertDialogFactory;

class EmptyDialogCallback implements AlertDialogFactory.OnButtonClickListener {
	final PrimarySelectSubjectView subjectView;

	EmptyDialogCallback(PrimarySelectSubjectView view) {
		subjectView = view;
	}

	@Override
	public void onClick() {
	}
}
