/*
 * Wraps a caller's callback so that a successful class list fetch is first cached in the owning
 * ClassListRepository, with its stale flag cleared, and only then passed on. Errors go straight
 * through and leave the cache as it was.
 */
package com.sybelio.teacher.main.chat.clazz.repository;

import com.sybelio.teacher.bean.TeacherJxtClazzListMainData;

class ClassListCallbackProxy implements ClassListSource.Callback {

	final ClassListRepository owner;
	final ClassListSource.Callback callback;

	ClassListCallbackProxy(ClassListRepository owner, ClassListSource.Callback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onSuccess(TeacherJxtClazzListMainData data) {
		owner.classListData = data;
		owner.stale = false;
		callback.onSuccess(data);
	}

	@Override
	public void onError(int errorCode, String errorMsg) {
		callback.onError(errorCode, errorMsg);
	}

}
