/*
 * Adapts the network layer's generic request callback to ClassListSource.Callback by unwrapping
 * the class list data from the response.
 */
package com.sybelio.teacher.main.chat.clazz.repository.network;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.JxtClazzListResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.main.chat.clazz.repository.ClassListSource;

class ClassListNetworkCallback implements RequestCallback {

	final ClassListNetworkSource owner;
	final ClassListSource.Callback callback;

	ClassListNetworkCallback(ClassListNetworkSource owner, ClassListSource.Callback callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void onSuccess(BaseResponse response) {
		// A response of any other type is dropped, so in that case neither onSuccess nor onError
		// reaches the callback.
		if (response instanceof JxtClazzListResponse) {
			JxtClazzListResponse resp = (JxtClazzListResponse) response;
			// A null callback is allowed; the result is then discarded.
			if (callback != null) {
				callback.onSuccess(resp.getClazzListData());
			}
		}
	}

	@Override
	public void onError(int errorCode, String errorMsg) {
		if (callback != null) {
			callback.onError(errorCode, errorMsg);
		}
	}

}
