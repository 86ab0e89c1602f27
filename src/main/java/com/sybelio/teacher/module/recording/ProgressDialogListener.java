/*
 * Button callbacks for the dialog from showProgressDialog: confirm does nothing, and cancel
 * dismisses progressDialog if it exists and is showing.
 */
package com.sybelio.teacher.module.recording;

import com.sybelio.teacher.view.TeacherDialogs;

//录音权限dialog提示
class ProgressDialogListener implements TeacherDialogs.DialogCallback {
	final HomeWorkRecordingActivity activity;

	ProgressDialogListener(HomeWorkRecordingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {

	}

	@Override
	public void onCancel() {
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
	}
}
