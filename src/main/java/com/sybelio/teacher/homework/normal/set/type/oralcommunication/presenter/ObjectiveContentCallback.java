/*
 * Handles the reply to OralCommunicationListPresenter.loadOralCommunicationList. It puts the
 * returned content list on the presenter, rebuilds the grade and type filters from it, and then
 * reports success or failure to the listener, tagged with the objective-content endpoint.
 */
package com.sybelio.teacher.homework.normal.set.type.oralcommunication.presenter;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.ApiEndpoint;
import com.sybelio.teacher.api.ObjectiveContentResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.RequestListener;

class ObjectiveContentCallback implements RequestCallback {

    final OralCommunicationListPresenter presenter;
    final RequestListener listener;

    ObjectiveContentCallback(OralCommunicationListPresenter presenter, RequestListener listener) {
        this.presenter = presenter;
        this.listener = listener;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // With a null listener the reply is ignored and the presenter keeps its previous contents.
        if (listener != null) {
            ObjectiveContentResponse r = (ObjectiveContentResponse) response;
            presenter.objectiveContents = r.getContentList();
            // Runs before the listener so that getClazzLevels and getOralTypes are already filled
            // when it is notified.
            presenter.fillFilterOptions();
            listener.onSuccess(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_OBJECTIVE_CONTENT);
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        if (listener != null) {
            listener.onFailure(ApiEndpoint.PRIMARY_TEACHER_API_REQUEST_POST_OBJECTIVE_CONTENT,
                    errorCode, errorMessage);
        }
    }
}
