package com.sybelio.download.update.manager;

import com.sybelio.logupload.LogUploader;
import com.sybelio.utils.ScheduledTaskManager;

class ServiceCallbackAdapter implements ScheduledTaskManager.Listener {
	final UpdateVersionService service;

	ServiceCallbackAdapter(UpdateVersionService updateVersionService) {
		this.service = updateVersionService;
	}

	@Override
	public void onFinish() {
		// Once a scheduled task is done, starts log upload and schedules the next check. Pauses and
		// ticks are ignored.
		LogUploader.getInstance().startUploadTask();
		service.scheduleCheck();
	}

	@Override
	public void onPaused() {
	}

	@Override
	public void onTick(long size) {
	}
}
