/*
 * Handles the reply to OralCommunicationListPresenter.searchOralCommunications. It copies the
 * server's page number into the presenter, appends the returned items to searchResults and reports
 * success. It then calls the presenter's SearchEmptyListener when the page had no items. Failures
 * go to the listener, tagged with the search endpoint.
 */
package com.sybelio.teacher.homework.normal.set.type.oralcommunication.presenter;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.ApiEndpoint;
import com.sybelio.teacher.api.OralCommunicationSearchResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.RequestListener;
import com.sybelio.teacher.bean.PrimaryTeacherHomeworkOralCommunicationSearchResult;

class SearchResultCallback implements RequestCallback {

    final OralCommunicationListPresenter presenter;
    final RequestListener listener;

    SearchResultCallback(OralCommunicationListPresenter presenter, RequestListener listener) {
        this.presenter = presenter;
        this.listener = listener;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // With a null listener the reply is dropped entirely, so neither pageNum nor searchResults
        // changes.
        if (listener != null) {
            OralCommunicationSearchResponse r = (OralCommunicationSearchResponse) response;
            PrimaryTeacherHomeworkOralCommunicationSearchResult result = r.getOralCommunicationSearchResult();
            presenter.pageNum = result.page_num;
            if (result.oral_communication_list != null) {
                presenter.searchResults.addAll(result.oral_communication_list);
            }
            listener.onSuccess(ApiEndpoint.TEACHER_API_POST_ORAL_COMMUNICATION_SEARCH);
            // A null list counts as empty, so a page of 10 items followed by a null page gives two
            // success calls and one onSearchEmpty.
            boolean empty = result.oral_communication_list == null || result.oral_communication_list.size() == 0;
            if (empty && presenter.searchListener != null) {
                presenter.searchListener.onSearchEmpty();
            }
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        if (listener != null) {
            listener.onFailure(ApiEndpoint.TEACHER_API_POST_ORAL_COMMUNICATION_SEARCH,
                    errorCode, errorMessage);
        }
    }
}
