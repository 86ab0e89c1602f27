/*
 * Runnable that opens PrimaryTeacherQuestionDetailActivity for primary-school or infant teachers
 * only. It passes the "url" and "params" fields of the JSON string as the key_load_url and
 * key_load_params extras. Any exception, including bad JSON, is caught and ignored, so the screen
 * simply does not open.
 */
package com.sybelio.teacher.module.webview;

import android.content.Intent;

import com.sybelio.teacher.bean.TeacherInfo;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.homework.normal.set.primary.PrimaryTeacherQuestionDetailActivity;
import com.sybelio.utils.StringUtils;

import org.json.JSONObject;

class OpenPrimaryQuestionTask implements Runnable {
	final TeacherCommonWebViewFragment context;
	final String paramsJson;

	OpenPrimaryQuestionTask(TeacherCommonWebViewFragment context, String paramsJson) {
		this.context = context;
		this.paramsJson = paramsJson;
	}

	@Override
	public void run() {
		try {
			TeacherInfo info = TeacherInfoData.getInstance().getTeacherInfoItem();
			// With no teacher info, or a null ktwelve, the stage matches neither value and nothing
			// opens.
			String examPaperTypeEnv = "";
			if (info != null) {
				examPaperTypeEnv = info.ktwelve;
				if (!StringUtils.isEmpty(examPaperTypeEnv)) {
					// Upper-casing first means "primary_school" matches here, unlike
					// AssembleQuestionsTask's exact comparison.
					examPaperTypeEnv = examPaperTypeEnv.toUpperCase();
				}
			}
			if (StringUtils.isEqual(examPaperTypeEnv, "PRIMARY_SCHOOL")
					|| StringUtils.isEqual(examPaperTypeEnv, "INFANT")) {
				JSONObject data = new JSONObject(paramsJson);
				// optString gives "" for a missing key, so the activity then receives empty
				// strings.
				String normalUrl = data.optString("url");
				String params = data.optString("params");
				Intent it = new Intent(context.getActivity(), PrimaryTeacherQuestionDetailActivity.class);
				it.putExtra("key_load_url", normalUrl);
				it.putExtra("key_load_params", params);
				context.startActivity(it);
			}
		} catch (Exception e) {

		}
	}
}
