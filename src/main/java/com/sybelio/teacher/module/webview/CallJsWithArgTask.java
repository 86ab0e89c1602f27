/*
 * Runnable that sends one string to the page's uploadPhotoCallbackSecond event through
 * NativeJsInvoker. Unlike several sibling tasks, it has no try block, so an exception reaches
 * whatever runs it.
 */
package com.sybelio.teacher.module.webview;

import com.sybelio.teacher.module.webkit.JsEventType;
import com.sybelio.teacher.module.webkit.NativeJsInvoker;

class CallJsWithArgTask implements Runnable {
	final TeacherCommonWebViewFragment context;
	final String jsArg;

	CallJsWithArgTask(TeacherCommonWebViewFragment context, String jsArg) {
		this.context = context;
		this.jsArg = jsArg;
	}

	@Override
	public void run() {
		NativeJsInvoker.callJs(context.webView, JsEventType.uploadPhotoCallbackSecond, new String[] { jsArg });
	}
}
