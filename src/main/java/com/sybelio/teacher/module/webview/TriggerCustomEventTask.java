package com.sybelio.teacher.module.webview;

import com.sybelio.teacher.bean.JsCustomEventMessage;
import com.sybelio.teacher.module.webkit.JsEventType;
import com.sybelio.teacher.module.webkit.NativeJsInvoker;

/**
 * Runnable that wraps an event name and optional arguments in a JsCustomEventMessage and sends it
 * to the page's dispatchEvent. With null args it uses the constructor that takes only the name;
 * otherwise it uses buildTriggerEvent. The message is not a String, so NativeJsInvoker inserts it
 * with toString, and its script form comes from JsCustomEventMessage. Exceptions are printed and
 * not rethrown.
 */
class TriggerCustomEventTask implements Runnable {
	final TeacherCommonWebViewFragment context;
	final Object[] args;
	final String eventName;

	TriggerCustomEventTask(TeacherCommonWebViewFragment context, Object[] args, String eventName) {
		this.context = context;
		this.args = args;
		this.eventName = eventName;
	}

	@Override
	public void run() {
		try {
			JsCustomEventMessage message = args == null ? new JsCustomEventMessage(eventName) : JsCustomEventMessage
					.buildTriggerEvent(eventName, args);
			NativeJsInvoker.callJs(context.webView, JsEventType.dispatchEvent, new Object[] { message });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
