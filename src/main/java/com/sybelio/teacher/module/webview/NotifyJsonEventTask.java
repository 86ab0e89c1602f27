/*
 * Runnable that serializes the JSON object and sends the text to
 * loadWordSentencePromotionTraining. As a String argument it passes through
 * StringUtils.toJsLiteral; a JSONObject argument would instead be inserted with toString.
 */
package com.sybelio.teacher.module.webview;

import com.sybelio.teacher.module.webkit.JsEventType;
import com.sybelio.teacher.module.webkit.NativeJsInvoker;

import org.json.JSONObject;

class NotifyJsonEventTask implements Runnable {
	final TeacherCommonWebViewFragment context;
	final JSONObject json;

	NotifyJsonEventTask(TeacherCommonWebViewFragment context, JSONObject json) {
		this.context = context;
		this.json = json;
	}

	@Override
	public void run() {
		try {
			NativeJsInvoker.callJs(context.webView, JsEventType.loadWordSentencePromotionTraining,
					new String[] { json.toString() });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
