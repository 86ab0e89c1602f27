/*
 * Handles one page of dubbing search results. It copies the server's page number into the manager,
 * appends the page's items to the manager's running list, and notifies the listener. It then fires
 * the manager's no-more-data listener when the page list was missing or empty. A null listener
 * makes both paths return early, leaving the manager untouched.
 */
package com.sybelio.teacher.homework.normal.set.type.dubbing.selection;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.ApiEndpoint;
import com.sybelio.teacher.api.DubbingSearchResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.RequestListener;
import com.sybelio.teacher.bean.PrimaryTeacherHomeworkDubbingSearchResult;

class DubbingSearchCallback2 implements RequestCallback {
	final DubbingSetManager manager;
	final RequestListener listener;
	
	DubbingSearchCallback2(DubbingSetManager manager, RequestListener listener) {
		this.manager = manager;
		this.listener = listener;
	}
	
	@Override
	public void onSuccess(BaseResponse response) {
		if (listener == null) {
			return;
		}		

		DubbingSearchResponse res = (DubbingSearchResponse)response;
		PrimaryTeacherHomeworkDubbingSearchResult searchResult = res.getSearchResult();
		// The server's page number overwrites the local one, so a later advancePage counts on from
		// the page the server reports.
		manager.pageNum = searchResult.page_num;
		if (searchResult.dubbing_list != null) {
			// Items are appended, not replaced; only resetPaging empties the list for a fresh
			// search.
			manager.dubbingItems.addAll(searchResult.dubbing_list);
		}
		// The listener is told before the no-more-data check, so it already sees this page's items
		// when the end signal follows.
		listener.onSuccess(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_DUBBING_ALBUMLIST);
		
		boolean hasNext = searchResult.dubbing_list != null && searchResult.dubbing_list.size() != 0;
		// the listener is told when a page brought no items
		if (!hasNext && manager.noMoreDataListener != null) {
			manager.noMoreDataListener.onNoMoreData();
		}
	}

	@Override
	public void onError(int errorCode, String message) {
		if (listener == null) {
			return;
		}
		
		listener.onFailure(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_DUBBING_ALBUMLIST, errorCode, message);			
	}
}
