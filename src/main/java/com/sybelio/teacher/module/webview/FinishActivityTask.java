/*
 * Runnable that finishes the fragment's host activity, so it must run while the fragment is
 * attached.
 */
package com.sybelio.teacher.module.webview;

class FinishActivityTask implements Runnable {
	final TeacherCommonWebViewFragment context;

	FinishActivityTask(TeacherCommonWebViewFragment context) {
		this.context = context;
	}

	@Override
	public void run() {
		context.getActivity().finish();
	}

}
