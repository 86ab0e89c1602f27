/*
 * Handles the server reply to an approve or reject request sent by
 * NotifyListPresenter.sendDealRequest. It always hides the progress dialog. On a "success" result,
 * compared case-insensitively, it reloads the list through init, logs the action with the
 * presenter's subjects, stage and application type, and shows the approve or reject text. Any
 * other result shows nothing further. Errors show the server message.
 */
package com.sybelio.teacher.notify.presenter;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.SimpleResultResponse;
import com.sybelio.teacher.data.StatisticsHelper;

class DealRequestCallback implements RequestCallback {

	final NotifyListPresenter presenter;
	DealRequestCallback(NotifyListPresenter presenter){
		this.presenter = presenter;
	}

	@Override
	public void onSuccess(BaseResponse response) {
		presenter.listView.hideProgress();
		SimpleResultResponse result = (SimpleResultResponse) response;
		if (result.getResult().toLowerCase().equals("success")) {
			
			presenter.init();
			
			String msg = "";
			// Any action other than "approve" is logged and reported as a reject.
			if (presenter.pendingRequest.getApplicationAction().equals("approve")) {
				msg = presenter.context.getString(R.string.teacher_approve_text);
				StatisticsHelper.logWithArgs("m_McElYF4P",
						"dealwith_todolist_success", presenter.subjects, presenter.stage, presenter.applicationType,
						"同意");
			} else {
				StatisticsHelper.logWithArgs("m_McElYF4P",
						"dealwith_todolist_success", presenter.subjects, presenter.stage, presenter.applicationType,
						"拒绝");
				msg = presenter.context.getString(R.string.teacher_reject_text);
			}
			
			presenter.listView.showMessage(msg);
		}
	}

	@Override
	public void onError(int errorCode, String message) {
		presenter.listView.hideProgress();
		presenter.listView.showMessage(message);
	}

}
