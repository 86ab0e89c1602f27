package com.sybelio.teacher.homework.normal.set.primary.presenter;

import com.sybelio.library.dialog.CommonDialog;

class CancelClickListener implements CommonDialog.DialogCallback {
	final PrimaryBookSelectPresenter presenter;

	CancelClickListener(PrimaryBookSelectPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onClick() {
		presenter.confirmDialog.dismiss();
	}
}
