package com.sybelio.teacher.homework.normal.check.primary.detail.contract;

import com.sybelio.teacher.bean.PrimaryTeacherHomeworkInfo;
import com.sybelio.teacher.common.MvpView;
import com.sybelio.teacher.common.Presenter;

/**
 * Mirrors PaperDetailContract for the check flow. Sharing is started by onShareClick instead of by
 * a homework id.
 */
public interface CheckContract {
    interface CheckPresenter extends Presenter<CheckView> {
        void loadCheck();

        void bindInfo(PrimaryTeacherHomeworkInfo info);

        void notifyCheckResult(String url, String id);

        /**
         * Takes the new deadline as a long, like updateDeadline in PaperDetailContract.
         */
        void updateDeadline(long deadline);

        void onAdjustClick();

        void showDeadline(PrimaryTeacherHomeworkInfo info);

        void refreshView();

        void checkHomework();

        void onShareClick();
    }

    interface CheckView extends MvpView {
        void showPaper(PrimaryTeacherHomeworkInfo data);

        void showShare(String url, String result);

        void showCheckState(boolean showAdjust, boolean checkResult);

        void showToast(String message);

        void setLoading(boolean boolean1);

        void showDeadline(String deadLine);

        void showDeadlineTitle(String text);

        void setAdjustVisible(boolean boolean1);

        void showError(String s);

        void setEnabled(boolean b);

        void refresh();
    }
}
