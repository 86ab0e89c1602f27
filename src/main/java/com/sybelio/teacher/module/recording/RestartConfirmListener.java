/*
 * Confirm callback for the close or re-record dialog. It dismisses confirmDialog, then either
 * exits or stops playback, deletes the old take, clears audioPath and recordedSeconds, and starts
 * a new recording.
 */
package com.sybelio.teacher.module.recording;

import com.sybelio.library.dialog.AlertDialogFactory;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.module.audio.AudioPlayManager;
import com.sybelio.utils.FileUtils;

// 关闭/重录确认
class RestartConfirmListener implements AlertDialogFactory.OnButtonClickListener {
	final HomeWorkRecordingActivity activity;
	final boolean close;

	RestartConfirmListener(HomeWorkRecordingActivity activity, boolean close) {
		this.activity = activity;
		this.close = close;
	}

	@Override
	public void onClick() {
		activity.confirmDialog.dismiss();
		if (close) {
			activity.exitRecording();
		} else {
			StatisticsHelper.logSimple("record", "record_add_restart");
			if (activity.playing) {
				AudioPlayManager.getInstance().stopPath(activity.audioPath);
				activity.playing = false;
			}
			FileUtils.deleteFile(activity.audioPath);
			// Cleared before the new take starts, so a submit before it finishes finds no file.
			activity.audioPath = "";
			activity.recordedSeconds = 0;
			activity.startRecording();
		}
	}
}
