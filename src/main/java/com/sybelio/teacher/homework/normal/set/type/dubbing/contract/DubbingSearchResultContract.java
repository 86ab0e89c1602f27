package com.sybelio.teacher.homework.normal.set.type.dubbing.contract;

import android.os.Bundle;
import android.widget.BaseAdapter;

import com.sybelio.teacher.common.MvpView;
import com.sybelio.teacher.common.Presenter;
import com.sybelio.teacher.view.TeacherCustomFooterLoadMoreView;

/**
 * Splits the dubbing search result screen into a view that only displays and a presenter that
 * loads pages.
 */
public interface DubbingSearchResultContract {
    interface DubbingSearchResultView extends MvpView {

        void showKeyword(String keyword);

        void hideLoading();

        void showTitle(String title);

        void showEmptyText(String message);

        void showErrorText(String message);

        void showLoadingText(String message);

        /**
         * Sets the footer's load-more state after each page request.
         */
        void setLoadMoreStatus(TeacherCustomFooterLoadMoreView.LoadMoreStatus status);

        void setAdapter(BaseAdapter adapter);

        void showMessage(String msg, int duration);

    }

    interface DubbingSearchResultPresenter extends Presenter<DubbingSearchResultView> {
        void initialize(Bundle arguments);

        void loadPage(int page);

        /**
         * Fetches the page after the last one loaded.
         */
        void loadNextPage();
    }
}
