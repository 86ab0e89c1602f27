/*
 * Runnable that calls any dotted script function with the given arguments through invokeFunction.
 * The call keeps invokeFunction's typeof guard, and an empty method does nothing.
 */
package com.sybelio.teacher.module.webview;

import com.sybelio.teacher.module.webkit.NativeJsInvoker;

class InvokeJsWithParamsTask implements Runnable {
	final TeacherCommonWebViewFragment context;
	final String method;
	final Object[] args;

	InvokeJsWithParamsTask(TeacherCommonWebViewFragment context, String method, Object[] args) {
		this.context = context;
		this.method = method;
		this.args = args;
	}

	@Override
	public void run() {
		try {
			NativeJsInvoker.invokeFunction(context.webView, method, args, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
