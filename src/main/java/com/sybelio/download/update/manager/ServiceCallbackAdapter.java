package com.sybelio.download.update.manager;

import com.sybelio.logupload.LogUploader;
import com.sybelio.utils.ScheduledTaskManager;

class ServiceCallbackAdapter implements ScheduledTaskManager.TaskCallback {
	final UpdateVersionService service;

	ServiceCallbackAdapter(UpdateVersionService updateVersionService) {
		this.service = updateVersionService;
	}

	@Override
	public void onDone() {
		// Once a scheduled task is done, starts log upload and schedules the next check. Idle and
		// progress events are ignored.
		LogUploader.getInstance().startUploadTask();
		service.scheduleCheck();
	}

	@Override
	public void onIdle() {
	}

	@Override
	public void onProgress(long size) {
	}
}
