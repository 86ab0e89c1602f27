/*
 * Process-wide holder for the class list. Every fetchClassList call goes to the network source; on
 * success ClassListCallbackProxy stores the result in classListData and clears stale, and
 * invalidate sets stale again. The constructor gives the network source a main-looper Handler.
 * release drops that handler and resets the network singleton, while resetInstance drops this
 * singleton so the next getInstance builds a new one.
 */
package com.sybelio.teacher.main.chat.clazz.repository;

import android.os.Handler;
import android.os.Looper;

import com.sybelio.teacher.bean.TeacherJxtClazzListMainData;
import com.sybelio.teacher.main.chat.clazz.repository.network.ClassListNetworkSource;

public class ClassListRepository implements ClassListSource {

	private static volatile ClassListRepository instance = null;

	private Handler handler;
	private final ClassListNetworkSource networkSource;
	/**
	 * Package-private so ClassListCallbackProxy can write it; it stays null until the first
	 * successful fetch.
	 */
	TeacherJxtClazzListMainData classListData;
	boolean stale = true;

	private ClassListRepository() {
		networkSource = ClassListNetworkSource.getInstance();
		handler = new Handler(Looper.getMainLooper());
		networkSource.setHandler(handler);
	}

	public static ClassListRepository getInstance() {
		if (instance == null) {
			instance = new ClassListRepository();
		}
		return instance;
	}

	public static void resetInstance() {
		instance = null;
	}

	public void release() {
		handler = null;
		ClassListNetworkSource.resetInstance();
	}

	@Override
	public void fetchClassList(Callback callback) {
		requestClassList(callback);
	}

	public TeacherJxtClazzListMainData getClassListData() {
		return classListData;
	}

	private void requestClassList(Callback callback) {
		networkSource.fetchClassList(new ClassListCallbackProxy(this, callback));
	}

	@Override
	public void invalidate() {
		stale = true;
	}

}
