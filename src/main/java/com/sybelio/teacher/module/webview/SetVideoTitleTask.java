/*
 * Runnable that keeps a title text until it runs and then passes it unchanged to the fragment's
 * videoController.
 */
package com.sybelio.teacher.module.webview;

/**
 * Sets the title on the video controller, not on the header bar.
 */
class SetVideoTitleTask implements Runnable {
	final TeacherCommonWebViewFragment context;
	final String text;

	SetVideoTitleTask(TeacherCommonWebViewFragment context, String text) {
		this.context = context;
		this.text = text;
	}

	@Override
	public void run() {
		context.videoController.setTitle(text);
	}

}
