/*
 * Handles the reply to the class-level channel request. On success it stores the returned channel
 * list in the manager, has the manager rebuild its channel and album choices, and then notifies
 * the listener. On error it forwards the code and message. With a null listener both paths return
 * at once, so the manager is not updated either.
 */
package com.sybelio.teacher.homework.normal.set.type.dubbing.selection;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.ApiEndpoint;
import com.sybelio.teacher.api.DubbingChannelResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.RequestListener;

class AlbumListCallback implements RequestCallback {
	final DubbingSetManager manager;
	final RequestListener listener;
	
	AlbumListCallback(DubbingSetManager manager, RequestListener listener) {
		this.manager = manager;
		this.listener = listener;
	}
	
	@Override
	public void onSuccess(BaseResponse response) {
		if (listener == null) {
			return;
		}		

		DubbingChannelResponse res = (DubbingChannelResponse)response;
		manager.channelItems = res.getChannelList();
		// Must run after channelItems is set and before the listener call, so the listener sees
		// the rebuilt lists and default channel and album.
		manager.applyChannelList();
		
		listener.onSuccess(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_DUBBING_ALBUMLIST);
	}

	
	@Override
	public void onError(int errorCode, String message) {
		if (listener == null) {
			return;
		}
		
		listener.onFailure(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_DUBBING_ALBUMLIST, errorCode, message);			
	}	
}
