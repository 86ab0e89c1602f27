/*
 * Runnable that shows the image activity's loading text; because it touches a view, it belongs on
 * the UI thread.
 */
package com.sybelio.teacher.module.takeimage;

import android.view.View;

class ShowProgressTask implements Runnable {
	final ImageActivity activity;

	ShowProgressTask(ImageActivity imageActivity) {
		this.activity = imageActivity;
	}

	@Override
	public void run() {
		this.activity.loadingText.setVisibility(View.VISIBLE);
	}
}
