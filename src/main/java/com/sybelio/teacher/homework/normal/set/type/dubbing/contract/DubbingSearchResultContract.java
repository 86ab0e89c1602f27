/*
 * MVP contract for the dubbing search result screen. The view shows loading, success,
 * empty-collection and error states, the load-more footer status and the list adapter. The
 * presenter is set up from a Bundle and loads results either by explicit page or as the next page.
 */
package com.sybelio.teacher.homework.normal.set.type.dubbing.contract;

import android.os.Bundle;
import android.widget.BaseAdapter;

import com.sybelio.teacher.common.MvpView;
import com.sybelio.teacher.common.Presenter;
import com.sybelio.teacher.view.TeacherCustomFooterLoadMoreView;

public interface DubbingSearchResultContract {
    interface DubbingSearchResultView extends MvpView {

        void showMessage(String message);

        void showEmptyCollection();

        void showLoadingState(String message);

        void showSuccessState(String message);

        void showLoadingDialog(String message);

        void dismissLoadingDialog(String message);

        void setLoadMoreStatus(TeacherCustomFooterLoadMoreView.LoadMoreStatus status);

        void setAdapter(BaseAdapter adapter);

        /**
         * The error code is passed alongside the message.
         */
        void showLoadError(String message, int errorCode);

    }

    interface DubbingSearchResultPresenter extends Presenter<DubbingSearchResultView> {
        void initialize(Bundle arguments);

        /**
         * Requests one explicit page of results, while loadNextPage leaves the page choice to the
         * presenter.
         */
        void loadPage(int page);

        void loadNextPage();
    }
}
