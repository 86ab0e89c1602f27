/*
 * Closes the activity's shared confirm dialog on cancel and leaves recording and playback state
 * unchanged.
 */
package com.sybelio.teacher.module.recording;

import com.sybelio.library.dialog.AlertDialogFactory;

// 提示取消
class DismissDialogListener implements AlertDialogFactory.OnButtonClickListener {
	final HomeWorkRecordingActivity activity;

	DismissDialogListener(HomeWorkRecordingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick() {
		activity.confirmDialog.dismiss();
	}
}
