/*
 * Runnable that fires setTopBarInfoCallBack with one empty-string argument. needCallBack is read
 * when the task runs, not when it is built.
 */
package com.sybelio.teacher.module.webview;

import com.sybelio.teacher.module.webkit.JsEventType;
import com.sybelio.teacher.module.webkit.NativeJsInvoker;

class NotifyJsReadyTask implements Runnable {
	final TeacherCommonWebViewFragment context;

	NotifyJsReadyTask(TeacherCommonWebViewFragment context) {
		this.context = context;
	}

	@Override
	public void run() {
		try {
			if (context.needCallBack) {
				NativeJsInvoker.callJs(context.webView, JsEventType.setTopBarInfoCallBack, new String[] { "" });
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
