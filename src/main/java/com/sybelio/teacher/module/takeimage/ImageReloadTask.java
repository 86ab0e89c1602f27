package com.sybelio.teacher.module.takeimage;

class ImageReloadTask implements Runnable {
	final ImageActivity activity;

	ImageReloadTask(ImageActivity imageActivity) {
		this.activity = imageActivity;
	}

	@Override
	public void run() {
		// Only toggles the activity's bars; it loads nothing.
		this.activity.toggleBars();
	}
}
