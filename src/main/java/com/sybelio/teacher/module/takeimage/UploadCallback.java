/*
 * Handles the outcome of a photo upload for the take-image activity. On success, the result's path
 * string is parsed as a JSON upload response, and a "success" status posts a media item event
 * carrying the result and the activity's photo id. Any other status, a parse exception or a null
 * result logs a camera event and ends the upload with a message. Transport errors end it with a
 * message the activity builds from the error code and resource id. Progress reports are ignored.
 */
package com.sybelio.teacher.module.takeimage;

import com.google.gson.Gson;
import com.sybelio.app.EventCenter;
import com.sybelio.download.DownloadListener2;
import com.sybelio.download.DownloadResult;
import com.sybelio.error.ErrorInfo;
import com.sybelio.teacher.R;

class UploadCallback implements DownloadListener2 {
	final HomeWorkTakeImageActivity activity;

	UploadCallback(HomeWorkTakeImageActivity a) {
		this.activity = a;
	}

	@Override
	public void onSuccess(String resourceId, DownloadResult result) {
		if (result != null) {
			try {
				Gson gson = new Gson();
				UploadResponse uploadResp = gson.fromJson(result.getPath(), UploadResponse.class);
				// The literal-first equals is null-safe: a missing status goes to the error branch
				// instead of throwing.
				if ("success".equals(uploadResp.getStatus())) {
					MediaItem mediaItem = new MediaItem();
					mediaItem.setUrl(result.getPath());
					mediaItem.setLocalPath(activity.photoId);
					mediaItem.setName(MediaItem.TYPE_IMAGE);
					EventCenter.post(new EventCenter.Event(5007, mediaItem));
				} else {
					String errorMessage = uploadResp.getMessage();
					String errorCode = uploadResp.getStatus();
					activity.logCameraEvent("server_returns_exception", "error_message=" + result.getPath());
					activity.finishUploadWithMessage(errorMessage);
				}
			} catch (Exception e) {
				e.printStackTrace();
				activity.logCameraEvent("server_returns_exception", "error_message=" + e.getMessage());
				activity.finishUploadWithMessage(activity.getString(R.string.teacher_upload_photo_false));
			}
		} else {
			activity.logCameraEvent("server_returns_exception", "error_message=completedResource为空");
			activity.finishUploadWithMessage(activity.getString(R.string.teacher_upload_photo_false));
		}
	}


	@Override
	public void onError(String resourceId, ErrorInfo error) {
		String errorMessage = activity.getUploadErrorMessage(error.getCode(), resourceId);
		activity.finishUploadWithMessage(errorMessage);
	}

	@Override
	public void onProgress(int totalsize, String resourceId) {
	}

}
