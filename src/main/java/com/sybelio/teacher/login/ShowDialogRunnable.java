package com.sybelio.teacher.login;

import com.sybelio.library.dialog.AlertDialogFactory;
import com.sybelio.teacher.R;
import com.sybelio.utils.StringUtils;

class ShowDialogRunnable implements Runnable {

	final TeacherLoginActivity activity;
	final String message;
	final String confirmText;

	ShowDialogRunnable(TeacherLoginActivity activity, String message,
			String confirmText) {
		this.activity = activity;
		this.message = message;
		this.confirmText = confirmText;
	}

	@Override
	public void run() {
		// Each run replaces activity.loader. The dialog is built with two buttons, then switched
		// to the single-button layout when confirmText is empty.
		activity.loader = AlertDialogFactory.createDialog(
				activity, "", message, new DialogConfirmListener(this),
				new DialogCancelListener(this), true, "查看详情", "稍后重试");
		// 有确认文案时展示带详情按钮的dialog，否则展示单按钮dialog
		if (!StringUtils.isEmpty(confirmText)) {
			activity.loader
					.setLayoutId(R.layout.teacher_dialog_normal);
		} else {
			activity.loader
					.setLayoutId(R.layout.teacher_dialog_single_alert);
			activity.loader.setPositiveText("稍后重试");
		}
		// 如果dialog不在展示状态，则展示dialog
		if (!activity.loader.isShowing()) {
			activity.loader.show();
		}
	}
}
