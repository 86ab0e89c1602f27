/*
 * Runnable that sends question data to the page, with the source chosen by the teacher's ktwelve
 * stage. For primary teachers it passes the extra JSON held by HomeworkDataStore through the
 * fragment's callJsMethod and then clears that JSON. For everyone else it sends the event's data
 * to loadDifficultSentenceQuestions.
 */
package com.sybelio.teacher.module.webview;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.module.webkit.JsEventType;
import com.sybelio.teacher.module.webkit.NativeJsInvoker;
import com.sybelio.utils.StringUtils;

import org.json.JSONObject;

class AssembleQuestionsTask implements Runnable {
	final TeacherCommonWebViewFragment context;
	final EventCenter.Event result;

	AssembleQuestionsTask(TeacherCommonWebViewFragment context, EventCenter.Event result) {
		this.context = context;
		this.result = result;
	}

	@Override
	public void run() {
		// Matching is exact and case-sensitive. Primary teachers get the stored extra JSON;
		// everyone else, infant teachers included, gets the event data.
		String examPaperTypeEnv = TeacherInfoData.getInstance().getTeacherInfoItem().ktwelve;
		if (StringUtils.isEqual(examPaperTypeEnv, "PRIMARY_SCHOOL")) {
			context.callJsMethod("assembleQuestions", new JSONObject[] { HomeworkDataStore.getInstance()
					.getExtraJson() });
			// Clearing right after the call means the stored JSON is sent once. A later run in
			// this branch passes a null element.
			HomeworkDataStore.getInstance().setExtraJson(null);
		} else {
			// result.data goes through toJsLiteral if it is a String; otherwise it is inserted
			// with its toString.
			NativeJsInvoker.callJs(context.webView, JsEventType.loadDifficultSentenceQuestions,
					new Object[] { result.data });
		}
	}
}
