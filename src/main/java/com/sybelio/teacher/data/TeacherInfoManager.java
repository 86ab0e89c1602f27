/*
 * Requests the current teacher's info with an empty parameter set through TeacherApiDispatcher.
 * TeacherInfoCallback caches the result and reports to the given TeacherInfoListener.
 */
package com.sybelio.teacher.data;

import android.content.Context;

import com.sybelio.teacher.api.EmptyDefaultParameterBuilder;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.bean.TeacherInfo;

public class TeacherInfoManager {

	private static TeacherInfoManager instance = null;

	public static synchronized TeacherInfoManager getInstance() {
		if (instance == null) {
			instance = new TeacherInfoManager();
		}
		return instance;
	}

	public void loadTeacherInfo(Context context, TeacherInfoListener listener) {

		EmptyDefaultParameterBuilder param = new EmptyDefaultParameterBuilder();

		TeacherApiDispatcher.dispatch(param, new TeacherInfoCallback(this, listener));
	}

	/**
	 * onError gets either the dispatcher's error code and text or, for an unexpected response
	 * type, that response's code and toString.
	 */
	public interface TeacherInfoListener {
		void onSuccess(TeacherInfo teacherInfo);

		void onError(int code, String msg);
	}
}
