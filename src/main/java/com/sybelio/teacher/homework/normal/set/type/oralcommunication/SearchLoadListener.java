/*
 * Request callback for oral communication search. On success it appends the returned items to the
 * fragment's list, shows a toast when the page is empty and tells the fragment the data has
 * loaded. For page 1 it also logs a statistics event with the keyword, the result count and the
 * cached recommend type, which callers such as the grade click set before requesting. On error it
 * puts the result list into its error state with the server message. Both paths do nothing once
 * the fragment is no longer added, so late responses cannot touch a detached fragment's views.
 */
package com.sybelio.teacher.homework.normal.set.type.oralcommunication;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.OralCommunicationSearchResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.normal.set.type.oralcommunication.presenter.OralCommunicationCache;
import com.sybelio.teacher.view.CustomToast;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;

/**
 * 口语交际搜索监听类
 */
class SearchLoadListener implements RequestCallback {
    final OralCommSearchResultFragment fragment;
    final String keyword;

    SearchLoadListener(OralCommSearchResultFragment fragment, String str) {
        this.fragment = fragment;
        this.keyword = str;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        if (this.fragment.isAdded()) {
            OralCommunicationSearchResponse oralResponse = (OralCommunicationSearchResponse) response;
            // A response with no result object is dropped silently: no toast, no items and no
            // onDataLoaded call.
            if (oralResponse.getOralCommunicationSearchResult() != null) {
                if (oralResponse.getOralCommunicationSearchResult().oral_communication_list == null
                        || oralResponse.getOralCommunicationSearchResult().oral_communication_list.size() == 0) {
                    CustomToast.showToast("没有更多口语交际").show();
                }
                // Stays 0 when the list is null, so the page-1 log reports "0" for both empty and
                // missing lists.
                int dataSize = 0;
                if (oralResponse.getOralCommunicationSearchResult().oral_communication_list != null) {
                    dataSize = oralResponse.getOralCommunicationSearchResult().oral_communication_list.size();
                    this.fragment.items.addAll(oralResponse.getOralCommunicationSearchResult().oral_communication_list);
                }
                this.fragment.onDataLoaded();
                // pageNum is read when the response arrives, so the event is logged only if the
                // fragment is still on page 1 at that moment.
                if (this.fragment.pageNum == 1) {
                    StatisticsHelper.logWithArgs("m_IqGVA7ha", "OC_searchresult_load", HomeworkDataStore.getInstance().getClazzGroupIds(), OralCommunicationCache.getInstance().clazzGroupId,
                            keyword, String.valueOf(dataSize), OralCommunicationCache.getInstance().getRecommendType());
                }
            }
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        if (this.fragment.isAdded()) {
            // The error type is set before showErrorState so the view shows the ERROR variant. The
            // server message then replaces the empty text passed to showErrorState.
            this.fragment.resultList.setErrorType(TeacherCustomErrorInfoView.ErrorInfoState.ERROR);
            this.fragment.resultList.showErrorState(true, "");
            this.fragment.resultList.setErrorMessage(errorMsg);
        }
    }
}
