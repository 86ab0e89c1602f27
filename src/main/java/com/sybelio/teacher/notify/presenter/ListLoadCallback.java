/*
 * Receives the to-do list response for NotifyListPresenter.init. If the response carries task
 * info, its application list replaces the presenter's items and refresh redraws the list. Missing
 * task info, or a request error, puts the presenter's status view into the error state, with the
 * empty-list text or the server message.
 */
package com.sybelio.teacher.notify.presenter;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.TeacherTaskInfoResponse;
import com.sybelio.teacher.bean.TeacherTaskInfo;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;

class ListLoadCallback implements RequestCallback {

	final NotifyListPresenter presenter;
	ListLoadCallback(NotifyListPresenter presenter){
		this.presenter = presenter;
	}

	@Override
	public void onSuccess(BaseResponse response) {
		// A null response leaves the screen unchanged.
		if (response != null) {
			TeacherTaskInfoResponse taskInfoResponse = (TeacherTaskInfoResponse) response;
			TeacherTaskInfo taskInfo = taskInfoResponse.getTaskInfo();
			if (taskInfo != null) {
				
				presenter.items = taskInfo.application_list;
				presenter.refresh();
			} else {
				presenter.statusView.onErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState.ERROR,
						-1, presenter.context.getResources().getString(R.string.teacher_message_list_empty));
			}
		}
	}

	@Override
	public void onError(int errorCode, String message) {
		presenter.statusView.onErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState.ERROR,
				-1, message);
	}

}
