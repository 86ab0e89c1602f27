/*
 * Handles the reply to a dubbing search request made for the search result fragment. On success,
 * it appends any returned dubbing items to the fragment's list and redraws the results. On error,
 * it switches the fragment's result layout to an error state that shows the message. Both paths do
 * nothing once the fragment is no longer added. A successful first-page load is also logged to
 * statistics with the page number and result count.
 */
package com.sybelio.teacher.homework.normal.set.type.dubbing;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.DubbingSearchResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.normal.set.type.dubbing.selection.DubbingSelectionStore;
import com.sybelio.teacher.view.CustomToast;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;

class DubbingSearchResultCallback implements RequestCallback {
    final EnglishDubbingSearchResultFragment fragment;
    /**
     * Page number as given when the request was made; it is only used as a statistics argument.
     */
    final String pageNumber;

    DubbingSearchResultCallback(EnglishDubbingSearchResultFragment fragment, String pageNumber) {
        this.fragment = fragment;
        this.pageNumber = pageNumber;
    }

    @Override
    public void onSuccess(BaseResponse baseResponse) {
        // Replies can arrive after the fragment is detached, and touching its views then is
        // skipped.
        if (fragment.isAdded()) {
            DubbingSearchResponse response = (DubbingSearchResponse) baseResponse;
            // A null search result skips everything, including the refresh and the statistics
            // call.
            if (response.getSearchResult() != null) {
                if (response.getSearchResult().dubbing_list == null
                        || response.getSearchResult().dubbing_list.size() == 0) {
                    // The toast fires for a null or empty list, but the refresh below still runs.
                    CustomToast.showToast("没有更多趣配音").show();
                }
                // A null list counts as 0; for example, a list of 12 items gives 12 and appends
                // all 12.
                int resultCount = response.getSearchResult().dubbing_list == null ? 0
                        : response.getSearchResult().dubbing_list.size();
                if (resultCount > 0) {
                    fragment.dubbingItems.addAll(response.getSearchResult().dubbing_list);
                }
                fragment.refreshResultView();
                // The check reads the fragment's current pageNum when the reply arrives, while the
                // logged page comes from this callback's own field.
                if (fragment.pageNum == 1) {
                    StatisticsHelper.logWithArgs("m_IqGVA7ha", "dubbing_searchresult_load", HomeworkDataStore
                            .getInstance().getClazzGroupIds(), DubbingSelectionStore.getInstance().objectiveConfigType,
                            String.valueOf(pageNumber), String.valueOf(resultCount));
                }
            }
        }
    }

    @Override
    public void onError(int errorCode, String msg) {
        if (fragment.isAdded()) {
            fragment.resultListLayout.setErrorType(TeacherCustomErrorInfoView.ErrorInfoState.ERROR);
            // The error type is set before the error state is shown, and the message is filled in
            // last.
            fragment.resultListLayout.showErrorState(true, "");
            fragment.resultListLayout.setErrorMessage(msg);
        }
    }
}
