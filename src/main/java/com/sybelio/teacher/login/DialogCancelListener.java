package com.sybelio.teacher.login;

import com.sybelio.library.dialog.AlertDialogFactory;

class DialogCancelListener implements AlertDialogFactory.OnButtonClickListener {
	
	final ShowDialogRunnable parent;
	
	DialogCancelListener(ShowDialogRunnable parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick() {
		// Reads activity.serverStatusDialog at click time, which a later ShowDialogRunnable may have replaced.
		parent.activity.serverStatusDialog.dismiss();
	}
}
