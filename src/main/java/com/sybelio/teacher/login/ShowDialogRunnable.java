/*
 * Builds and shows the server-status alert on the login activity, storing it in the shared
 * serverStatusDialog field that the confirm and cancel listeners read when clicked. With a link
 * URL the two-button layout offers a details button whose click opens that URL; without one, a
 * single-button layout is used and its positive button gets the retry label.
 */
package com.sybelio.teacher.login;

import com.sybelio.library.dialog.AlertDialogFactory;
import com.sybelio.teacher.R;
import com.sybelio.utils.StringUtils;

class ShowDialogRunnable implements Runnable {

	final TeacherLoginActivity activity;
	final String message;
	final String linkUrl;

	ShowDialogRunnable(TeacherLoginActivity activity, String message,
			String linkUrl) {
		this.activity = activity;
		this.message = message;
		this.linkUrl = linkUrl;
	}

	@Override
	public void run() {
		// Each run replaces activity.serverStatusDialog. The dialog is built with two buttons, then switched
		// to the single-button layout when linkUrl is empty.
		activity.serverStatusDialog = AlertDialogFactory.createDialog(
				activity, "", message, new DialogConfirmListener(this),
				new DialogCancelListener(this), true, "查看详情", "稍后重试");
		// 有确认文案时展示带详情按钮的dialog，否则展示单按钮dialog
		if (!StringUtils.isEmpty(linkUrl)) {
			activity.serverStatusDialog
					.setLayoutId(R.layout.teacher_dialog_normal);
		} else {
			activity.serverStatusDialog
					.setLayoutId(R.layout.teacher_dialog_single_alert);
			activity.serverStatusDialog.setPositiveText("稍后重试");
		}
		// 如果dialog不在展示状态，则展示dialog
		if (!activity.serverStatusDialog.isShowing()) {
			activity.serverStatusDialog.show();
		}
	}
}
