/*
 * Handles one page of picture-book search results for the result fragment. On success it appends
 * the page's books to the fragment's books list, logs the load of the first page with keyword,
 * filter name and count, and refreshes the list. On failure it puts the result list into its error
 * state and shows the server message. Both paths do nothing once the fragment is detached.
 */
package com.sybelio.teacher.homework.normal.set.type.picturebooks;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.PictureBookSearchResult;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.normal.set.type.picturebooks.model.PictureBookFilterState;
import com.sybelio.teacher.view.CustomToast;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;

class PictureBookSearchResultCallback implements RequestCallback {
    final PictureBookSearchResultFragment fragment;
    /**
     * Name of the filter in force when the request was made; it is used only in the first-page
     * statistics log.
     */
    final String filterName;

    PictureBookSearchResultCallback(PictureBookSearchResultFragment pictureBookSearchResultFragment, String str) {
        this.fragment = pictureBookSearchResultFragment;
        this.filterName = str;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        if (this.fragment.isAdded()) {
            PictureBookSearchResult result = (PictureBookSearchResult) response;
            // A reply without a result body leaves the list untouched and skips the refresh.
            if (result.getResult() != null) {
                if (result.getResult().picture_book_list == null || result.getResult().picture_book_list.size() == 0) {
                    // An empty page still falls through to the refresh below.
                    CustomToast.showToast("\u6ca1\u6709\u66f4\u591a\u7ed8\u672c").show();
                }
                if (result.getResult().picture_book_list != null) {
                    // Appends instead of replacing, so books from earlier pages stay in the list.
                    this.fragment.books.addAll(result.getResult().picture_book_list);
                    // Only page 1 is logged, so loading further pages adds no load events.
                    if (this.fragment.pageNum == 1) {
                        StatisticsHelper.logWithArgs("m_IqGVA7ha", "levelreadings_searchresult_load", HomeworkDataStore.getInstance().getCurrentSectionId(), PictureBookFilterState.getInstance().getSearchKeyword(), this.filterName, String.valueOf(result.getResult().picture_book_list.size()));
                    }
                }
                this.fragment.refreshBooks();
            }
        }
    }

    @Override
    public void onError(int errorType, String errorMsg) {
        if (this.fragment.isAdded()) {
            // The error type, then the error state, then the server's message are set in that
            // order; the state is first shown with an empty string.
            this.fragment.resultList.setErrorType(TeacherCustomErrorInfoView.ErrorInfoState.ERROR);
            this.fragment.resultList.showErrorState(true, "");
            this.fragment.resultList.setErrorMessage(errorMsg);
        }
    }
}
