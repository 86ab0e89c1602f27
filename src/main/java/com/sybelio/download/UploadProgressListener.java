/*
 * Turns byte counts from ProgressRequestBody into a whole percent of the task's contentLength and
 * publishes it.
 */
package com.sybelio.download;

import com.sybelio.network.ProgressRequestBody;

class UploadProgressListener implements ProgressRequestBody.Listener {

	final UploadTask task;

	UploadProgressListener(UploadTask task) {
		this.task = task;
	}

	@Override
	public void onProgress(long progress) {
		// Example: 512 of 2048 bytes gives 0.25 * 100, cast down to 25.
		int percent = (int) ((progress / (float) task.contentLength) * 100);
		task.publishUploadProgress(percent);
	}
}
