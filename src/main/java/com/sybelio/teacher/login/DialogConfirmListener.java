/*
 * Handles the confirm button of the server-status dialog: it opens the dialog's link through the
 * activity's login presenter when both exist, then dismisses the activity's current
 * serverStatusDialog in every case.
 */
package com.sybelio.teacher.login;

import com.sybelio.library.dialog.AlertDialogFactory;
import com.sybelio.utils.StringUtils;

class DialogConfirmListener implements AlertDialogFactory.OnButtonClickListener {

	final ShowDialogRunnable parent;

	DialogConfirmListener(ShowDialogRunnable parent) {
		this.parent = parent;
	}
	
	@Override
	public void onClick() {
		// 如果传递过来确认文案则回调，否则直接关闭
		if (!StringUtils.isEmpty(parent.linkUrl) && parent.activity.loginPresenter != null) {
			parent.activity.loginPresenter.openUrl(parent.linkUrl);
		}
		parent.activity.serverStatusDialog.dismiss();
	}
}
