package com.sybelio.teacher.module.webview;

import com.sybelio.library.view.dialog.DialogCallback;

/**
 * Completion is ignored. Use it where a dialog needs a callback but no action follows.
 */
class EmptyCallbackListener implements DialogCallback {
	final TeacherCommonWebViewFragment context;

	EmptyCallbackListener(TeacherCommonWebViewFragment context) {
		this.context = context;
	}

	@Override
	public void onComplete() {

	}

}
