/*
 * Abstracts where the class list comes from: fetchClassList reports through Callback, and
 * invalidate marks any held data as out of date.
 */
package com.sybelio.teacher.main.chat.clazz.repository;

import com.sybelio.teacher.bean.TeacherJxtClazzListMainData;

public interface ClassListSource {

	void fetchClassList(Callback callback);

	void invalidate();

	interface Callback {

		void onSuccess(TeacherJxtClazzListMainData data);

		void onError(int errorCode, String errorMsg);
	}

}
