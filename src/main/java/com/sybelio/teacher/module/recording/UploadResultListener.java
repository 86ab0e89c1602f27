/*
 * Turns an upload result into a posted event or a message on the activity. onSuccess parses the
 * result's getPath string as JSON into UploadResponse. A "success" status posts event 5007 with a
 * MediaItem, while any other status, a parse failure or a null result logs and shows a message
 * that also closes the loading dialog. onError maps the code through getUploadErrorMessage.
 */
package com.sybelio.teacher.module.recording;

import com.google.gson.Gson;
import com.sybelio.app.EventCenter;
import com.sybelio.download.DownloadListener2;
import com.sybelio.download.DownloadResult;
import com.sybelio.error.ErrorInfo;
import com.sybelio.teacher.R;
import com.sybelio.teacher.module.takeimage.MediaItem;
import com.sybelio.teacher.module.takeimage.UploadResponse;

//上传结果
class UploadResultListener implements DownloadListener2 {
	final HomeWorkRecordingActivity activity;

	UploadResultListener(HomeWorkRecordingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String key, DownloadResult completedResource) {
		if (completedResource != null) {
			try {
				Gson gson = new Gson();
				// The getPath string is read as the response JSON, and the same string becomes the
				// item's url below.
				UploadResponse uploadResponse = gson.fromJson(completedResource.getPath(), UploadResponse.class);
				if ("success".equals(uploadResponse.getStatus())) {
					// 上传成功
					MediaItem mediaItem = new MediaItem();
					mediaItem.setUrl(completedResource.getPath());
					// Length in milliseconds from whole seconds, so 45 becomes 45000. The
					// activity's recordId is stored as the local path.
					mediaItem.setLength(activity.recordedSeconds * 1000);
					mediaItem.setName(MediaItem.TYPE_AUDIO);
					mediaItem.setLocalPath(activity.recordId);
					EventCenter.post(new EventCenter.Event(5007, mediaItem));
				} else {
					// 服务器返回错误
					String message = uploadResponse.getMessage();
					String code = uploadResponse.getStatus();
					activity.logRecordEvent("server_returns_exception", "error_message=" + completedResource.getPath());
					activity.showUploadMessage(message);
				}

			} catch (Exception e) {
				e.printStackTrace();
				activity.logRecordEvent("server_returns_exception", "error_message=" + e.getMessage());
				activity.showUploadMessage(activity.getString(R.string.teacher_upload_record_failed));
			}
		} else {
			// 返回结果为空
			activity.logRecordEvent("server_returns_exception", "error_message=" + "completedResource为空");
			activity.showUploadMessage(activity.getString(R.string.teacher_upload_record_failed));
		}

	}

	@Override
	public void onError(String key, ErrorInfo errorInfo) {
		// The key is passed as the errorMessage argument, and the returned text comes from the
		// code mapping.
		String errorMessages = activity.getUploadErrorMessage(errorInfo.getCode(), key);
		activity.showUploadMessage(errorMessages);
	}

	@Override
	public void onProgress(int progress, String key) {
	}
}
