/*
 * Pairs a check presenter with its view for a homework report screen, following the MVP pattern of
 * Presenter and MvpView. The presenter takes homework info, a deadline as a long and user clicks,
 * and the view exposes the UI operations: toasts, a loading dialog, a deadline title and picker,
 * check state, and opening comments or a share report.
 */
package com.sybelio.teacher.homework.normal.check.primary.detail.contract;

import com.sybelio.teacher.bean.PrimaryTeacherHomeworkInfo;
import com.sybelio.teacher.common.MvpView;
import com.sybelio.teacher.common.Presenter;

public interface CheckContract {
    interface CheckPresenter extends Presenter<CheckView> {
        void loadCheck();

        void bindInfo(PrimaryTeacherHomeworkInfo info);

        void notifyCheckResult(String url, String id);

        void updateDeadline(long deadline);

        void onAdjustClick();

        void showDeadline(PrimaryTeacherHomeworkInfo info);

        void refreshView();

        void checkHomework();

        void onShareClick();
    }

    interface CheckView extends MvpView {
        void openComments(PrimaryTeacherHomeworkInfo data);

        void openShareReport(String url, String shareName);

        /**
         * The first flag controls whether the adjust control is shown and the second carries the
         * check result.
         */
        void showCheckState(boolean showAdjust, boolean checkResult);

        void showToast(String message);

        void setCorrectionsVisible(boolean visible);

        void openDeadlinePicker(String deadLine);

        void showDeadlineTitle(String text);

        void setCheckEnabled(boolean enabled);

        void showToastMessage(String message);

        void setLoadingDialogVisible(boolean visible);

        void showCheckedActions();
    }
}
