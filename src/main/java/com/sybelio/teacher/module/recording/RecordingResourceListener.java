/*
 * Receives recorder callbacks for one take started by startRecording and writes the results into
 * the activity's shared fields. onProgress updates recordedSeconds and the timer, and stops
 * recording at maxSeconds. onSuccess stores audioPath, shows the review UI, then discards takes
 * shorter than minSeconds. onError logs the failure, reports it, releases the recorder and returns
 * to idle.
 */
package com.sybelio.teacher.module.recording;

import com.sybelio.download.DownloadListener2;
import com.sybelio.download.DownloadResult;
import com.sybelio.error.ErrorInfo;
import com.sybelio.log.Logger;
import com.sybelio.teacher.R;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.module.audio.AudioRecordManager;
import com.sybelio.teacher.module.util.DateUtils;
import com.sybelio.teacher.view.CustomToast;
import com.sybelio.utils.FileUtils;

import org.json.JSONException;
import org.json.JSONObject;

// 录音过程回调
class RecordingResourceListener implements DownloadListener2 {
	final HomeWorkRecordingActivity activity;

	RecordingResourceListener(HomeWorkRecordingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(String key, ErrorInfo errorInfo) {
		JSONObject json;
		try {
			Logger.e("rec_debug", "onResourcesError : " + key);
			Logger.e("rec_debug", "errorMessage : " + errorInfo.getCode());
			json = new JSONObject();
			json.put("error_message", errorInfo.getCode() + "_" + errorInfo.getMessage());
			StatisticsHelper.logWithEtc("record", "subjective_record_error", json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Code 14 opens the dialog from showProgressDialog; any other code shows a retry toast.
		if (errorInfo.getCode() == 14) {
			activity.showProgressDialog();
		} else {
			CustomToast.showToast("录音失败，请重试").show();
		}
		AudioRecordManager.getInstance().release();
		activity.resetRecordingUi();
	}

	@Override
	public void onSuccess(String key, DownloadResult completedResource) {
		Logger.e("rec_debug", "onResourcesCompleted : " + key);
		Logger.e("rec_debug", "onResourcesCompleted : " + key);
		activity.audioPath = completedResource.getFile().getAbsoluteFile().toString();
		// The review UI is shown first; a short take then overrides it with resetRecordingUi and
		// deletes the file.
		activity.showPlaybackUi(false);
		if (activity.recordedSeconds < activity.minSeconds) {
			CustomToast.showToast(activity.getString(R.string.teacher_record_time_short_tip)).show();
			AudioRecordManager.getInstance().release();
			activity.resetRecordingUi();
			FileUtils.deleteFile(activity.audioPath);
			StatisticsHelper.logSimple("record", "record_time_short");
		} else {
			StatisticsHelper.logSimple("record", "record_add_stop");
		}
		// If the activity is already finishing when the file arrives, the file is deleted rather
		// than kept.
		if (activity.isFinishing()) {
			FileUtils.deleteFile(activity.audioPath);
		}
	}

	@Override
	public void onProgress(int progress, String key) {
		// progress is in milliseconds, so 61500 gives 61 seconds.
		activity.recordedSeconds = progress / 1000;
		activity.timeText.setText(DateUtils.formatMinuteSecond(activity.recordedSeconds));
		// Fires once recordedSeconds reaches the limit, for example at 300 with maxSeconds 300. It
		// sets overLimit, picks the over-limit tip with the same minute and second split as
		// showRecordingUi, and stops the recorder.
		if (activity.maxSeconds <= activity.recordedSeconds) {
			activity.overLimit = true;
			if (activity.maxSeconds > 60) {
				if (activity.maxSeconds % 60 == 0) {
					activity.tipsText.setText(activity.getString(R.string.teacher_record_tip22_text, activity.maxSeconds / 60));
				} else {
					activity.tipsText.setText(activity.getString(R.string.teacher_record_tip2_text, activity.maxSeconds / 60, activity.maxSeconds % 60));
				}
			} else {
				activity.tipsText.setText(activity.getString(R.string.teacher_record_tip222_text, activity.maxSeconds));
			}
			activity.tipsText.setTextColor(activity.getResources().getColor(R.color.teacher_record_size_more_tip_color));
			AudioRecordManager.getInstance().stopRecord();
			StatisticsHelper.logSimple("record", "record_time_long");
		}
	}
}
