/*
 * MVP contract pairing the set-homework view with its presenter. HomeworkSetPresenterImpl calls
 * showLoading first, then either showSuccess followed by onIndexInfoLoaded, or showError.
 */
package com.sybelio.teacher.homework.normal.set.junior.contract;

import com.sybelio.teacher.bean.TeacherSHAssignIndexInfo;
import com.sybelio.teacher.common.MvpPresenter;
import com.sybelio.teacher.common.MvpView;

/**
 * The junior set-homework screen and the presenter that loads its assign index (tabs, page url,
 * cart and practice config).
 */
public interface HomeworkSetContract {

    interface HomeworkSetView extends MvpView {
        void showLoading();

        void showSuccess(String response);

        void showError(String errorMsg, int errorStatus);

        void onIndexInfoLoaded(TeacherSHAssignIndexInfo result);

        /**
         * The presenter checks this before reporting an answer, so a closing screen gets no
         * callbacks.
         */
        boolean isViewFinishing();
    }

    interface HomeworkSetPresenter extends MvpPresenter<HomeworkSetView> {
        /** Requests the assign index and reports it to the view. */
        void loadIndexInfo();
    }
}
