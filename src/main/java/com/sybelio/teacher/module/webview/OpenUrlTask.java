/*
 * Runnable that passes the url and the host activity to AppJumpHelper.openScheme. The fragment
 * must be attached when it runs.
 */
package com.sybelio.teacher.module.webview;

import com.sybelio.teacher.data.AppJumpHelper;

class OpenUrlTask implements Runnable {
	final TeacherCommonWebViewFragment context;
	final String url;

	OpenUrlTask(TeacherCommonWebViewFragment context, String url) {
		this.context = context;
		this.url = url;
	}

	@Override
	public void run() {
		AppJumpHelper.openScheme(context.getActivity(), url);
	}
}
