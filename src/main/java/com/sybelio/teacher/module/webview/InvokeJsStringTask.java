/*
 * Runnable that sends one string to the page's uploadVoiceCallback event through NativeJsInvoker.
 * Any exception is printed and not rethrown.
 */
package com.sybelio.teacher.module.webview;

import com.sybelio.teacher.module.webkit.JsEventType;
import com.sybelio.teacher.module.webkit.NativeJsInvoker;

class InvokeJsStringTask implements Runnable {
	final TeacherCommonWebViewFragment context;
	final String jsArg;

	InvokeJsStringTask(TeacherCommonWebViewFragment context, String jsArg) {
		this.context = context;
		this.jsArg = jsArg;
	}

	@Override
	public void run() {
		try {
			NativeJsInvoker.callJs(context.webView, JsEventType.uploadVoiceCallback, new String[] { jsArg });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
