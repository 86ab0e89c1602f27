/*
 * Confirm handler for the book-change dialog: it dismisses presenter.confirmDialog first and then
 * runs the supplied action, which for a book change is UpdateBookRunnable.
 */
package com.sybelio.teacher.homework.normal.set.primary.presenter;

import com.sybelio.library.dialog.AlertDialogFactory;

class ConfirmClickListener implements AlertDialogFactory.OnButtonClickListener {
	final PrimaryBookSelectPresenter presenter;
	final Runnable onConfirm;

	ConfirmClickListener(PrimaryBookSelectPresenter presenter, Runnable onConfirm) {
		this.presenter = presenter;
		this.onConfirm = onConfirm;
	}

	@Override
	public void onClick() {
		presenter.confirmDialog.dismiss();
		onConfirm.run();
	}
}
