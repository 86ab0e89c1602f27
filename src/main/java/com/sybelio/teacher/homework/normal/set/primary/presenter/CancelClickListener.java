/*
 * Cancel handler for the book-change confirmation dialog: it only dismisses
 * presenter.confirmDialog, so no save starts and the page stays open.
 */
package com.sybelio.teacher.homework.normal.set.primary.presenter;

import com.sybelio.library.dialog.AlertDialogFactory;

class CancelClickListener implements AlertDialogFactory.OnButtonClickListener {
	final PrimaryBookSelectPresenter presenter;

	CancelClickListener(PrimaryBookSelectPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onClick() {
		presenter.confirmDialog.dismiss();
	}
}
