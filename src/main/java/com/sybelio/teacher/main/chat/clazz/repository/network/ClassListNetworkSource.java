/*
 * Fetches the class list from the server by sending a new JxtClazzListRequest on each call through
 * TeacherApiDispatcher. ClassListNetworkCallback turns the reply into ClassListSource.Callback
 * calls. Nothing is cached here, so invalidate has nothing to do. The Handler comes from
 * ClassListRepository, and resetInstance drops the singleton so the next getInstance creates a
 * fresh one.
 */
package com.sybelio.teacher.main.chat.clazz.repository.network;

import android.os.Handler;

import com.sybelio.teacher.api.JxtClazzListRequest;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.main.chat.clazz.repository.ClassListSource;

public class ClassListNetworkSource implements ClassListSource {

	private static volatile ClassListNetworkSource instance = null;
	private Handler handler;

	private ClassListNetworkSource() {
	}

	public static ClassListNetworkSource getInstance() {
		if (instance == null) {
			instance = new ClassListNetworkSource();
		}
		return instance;
	}

	public static void resetInstance() {
		instance = null;
	}

	@Override
	public void invalidate() {

	}

	@Override
	public void fetchClassList(Callback callback) {
		JxtClazzListRequest request = new JxtClazzListRequest();
		TeacherApiDispatcher.dispatch(request, new ClassListNetworkCallback(this, callback));
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

}
