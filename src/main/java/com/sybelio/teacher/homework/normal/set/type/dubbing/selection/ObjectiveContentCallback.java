/*
 * Handles the reply to requestObjectiveDubbingList. On success it replaces the manager's objective
 * contents with the returned list, has the manager apply the "all" module's class level and
 * themes, and then notifies the listener. Errors are forwarded with their code and message. A null
 * listener makes both paths return before the manager is touched.
 */
package com.sybelio.teacher.homework.normal.set.type.dubbing.selection;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.ApiEndpoint;
import com.sybelio.teacher.api.ObjectiveContentResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.RequestListener;

class ObjectiveContentCallback implements RequestCallback {
	final DubbingSetManager manager;
	final RequestListener listener;
	
	ObjectiveContentCallback(DubbingSetManager manager, RequestListener listener) {
		this.manager = manager;
		this.listener = listener;
	}
	
	@Override
	public void onSuccess(BaseResponse response) {
		if (listener == null) {
			return;
		}		

		ObjectiveContentResponse res = (ObjectiveContentResponse)response;
		// The list is replaced on every reply, whereas parseObjectiveContent fills it only while
		// it is still null.
		manager.objectiveContents = res.getContentList();
		
		manager.applyObjectiveThemes();
		listener.onSuccess(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_OBJECTIVE_CONTENT);
	}

	@Override
	public void onError(int errorCode, String message) {
		if (listener == null) {
			return;
		}
		
		listener.onFailure(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_OBJECTIVE_CONTENT, errorCode, message);			
	}

}
