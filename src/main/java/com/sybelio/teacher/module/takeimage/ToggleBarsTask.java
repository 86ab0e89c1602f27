/*
 * Runnable that, when posted, calls toggleBars on the stored ImageActivity.
 */
package com.sybelio.teacher.module.takeimage;

class ToggleBarsTask implements Runnable {
	final ImageActivity activity;

	ToggleBarsTask(ImageActivity imageActivity) {
		this.activity = imageActivity;
	}

	@Override
	public void run() {
		// Only toggles the activity's bars; it loads nothing.
		this.activity.toggleBars();
	}
}
