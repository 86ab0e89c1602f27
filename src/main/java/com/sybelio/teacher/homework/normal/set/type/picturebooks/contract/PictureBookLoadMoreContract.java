/*
 * Defines the view and presenter pair for a paged picture-book list. The presenter reads its
 * arguments and either refreshes or loads a numbered page. It hands the view an adapter through
 * setAdapter and reports loading, errors, footer status or an empty history.
 */
package com.sybelio.teacher.homework.normal.set.type.picturebooks.contract;

import android.os.Bundle;
import android.widget.BaseAdapter;

import com.sybelio.teacher.common.MvpView;
import com.sybelio.teacher.view.TeacherCustomFooterLoadMoreView;

public interface PictureBookLoadMoreContract {

    interface View extends MvpView {

        void showMessage(String message);

        void showLoadingState(String message);

        void showLoadError(String message, int errorCode);

        void showSuccessState(String message);

        void setAdapter(BaseAdapter adapter);

        void showEmptyHistory();

        void showLoadingDialog(String message);

        void dismissLoadingDialog(String message);

        void setLoadMoreStatus(TeacherCustomFooterLoadMoreView.LoadMoreStatus status);
    }

    interface Presenter extends com.sybelio.teacher.common.Presenter<PictureBookLoadMoreContract.View> {

        void handleArguments(Bundle arguments);

        void refresh();

        /**
         * Takes an explicit page number, while refresh takes none.
         */
        void loadPage(int page);
    }
}
