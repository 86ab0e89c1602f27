package com.sybelio.teacher.module.recording;

import com.sybelio.library.dialog.CustomDialog;

// 提示取消
class DismissDialogListener implements CustomDialog.DialogCallback {
	final HomeWorkRecordingActivity activity;

	DismissDialogListener(HomeWorkRecordingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		activity.confirmDialog.dismiss();
	}
}
