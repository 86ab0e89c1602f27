/*
 * Declares the MVP pair for a homework check detail screen: the presenter loads a detail, and the
 * view shows it or a message with an optional loading dialog.
 */
package com.sybelio.teacher.homework.normal.check.primary.detail.contract;

import com.sybelio.teacher.common.MvpView;
import com.sybelio.teacher.common.Presenter;
import com.sybelio.teacher.homework.normal.check.primary.detail.data.CheckRepository;
import com.sybelio.teacher.homework.normal.check.primary.detail.data.HomeworkCheckResponse;

public interface DetailContract {
    interface DetailPresenter extends Presenter<DetailView> {
        /**
         * DetailPresenterImpl loads the id passed to setHomeworkId, so that call must come first.
         */
        void loadDetail();

        void setHomeworkId(String homeworkId);

        CheckRepository getData();
    }

    interface DetailView extends MvpView {
        void showMessage(String message);

        void showDetail(HomeworkCheckResponse detail);

        void showLoadingDialog(String message);

        void dismissLoadingDialog();
    }
}
