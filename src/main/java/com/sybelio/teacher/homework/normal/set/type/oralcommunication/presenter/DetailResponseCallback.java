/*
 * Handles the reply to the detail request that OralCommunicationDetailPresenter.requestDetail
 * dispatches. It stores the returned detail on the presenter and reports success or failure to the
 * presenter's RequestListener, tagged with the detail endpoint.
 */
package com.sybelio.teacher.homework.normal.set.type.oralcommunication.presenter;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.ApiEndpoint;
import com.sybelio.teacher.api.OralCommunicationResult;
import com.sybelio.teacher.api.RequestCallback;

class DetailResponseCallback implements RequestCallback {

    final OralCommunicationDetailPresenter presenter;

    DetailResponseCallback(OralCommunicationDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // With no listener on the presenter the reply is dropped and selectedItem keeps its old
        // value.
        if (presenter.callback != null) {
            OralCommunicationResult result = (OralCommunicationResult) response;
            if (result != null) {
                // Stored before the listener fires, so its handler can already read
                // getSelectedItem.
                presenter.selectedItem = result.getDetail();
                presenter.callback.onSuccess(ApiEndpoint.TEACHER_API_POST_ORAL_COMMUNICATION_DETAIL);
            }
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        if (presenter.callback != null) {
            presenter.callback.onFailure(ApiEndpoint.TEACHER_API_POST_ORAL_COMMUNICATION_DETAIL,
                    errorCode, errorMessage);
        }
    }
}
