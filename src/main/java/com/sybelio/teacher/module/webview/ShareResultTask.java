/*
 * Runnable that forwards result.data to the page's shareResultCallBack through the fragment's
 * jsCaller, passing the fragment as the last argument.
 */
package com.sybelio.teacher.module.webview;

import com.sybelio.app.EventCenter;

class ShareResultTask implements Runnable {
	final TeacherCommonWebViewFragment context;
	final EventCenter.Event result;

	ShareResultTask(TeacherCommonWebViewFragment context, EventCenter.Event result) {
		this.context = context;
		this.result = result;
	}

	@Override
	public void run() {
		context.jsCaller.dispatch("shareResultCallBack", new Object[] { result.data }, context);
	}

}
