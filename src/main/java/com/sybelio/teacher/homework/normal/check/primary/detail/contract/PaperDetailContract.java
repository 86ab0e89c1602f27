/*
 * Declares the MVP pair for the paper report screen, which PaperDetailPresenterImpl implements.
 * The presenter binds and loads homework and paper info, shows and changes the deadline, and
 * checks the homework. The view shows the paper, the deadline title and picker, check state and
 * toasts, and can open the share report or comments.
 */
package com.sybelio.teacher.homework.normal.check.primary.detail.contract;

import com.sybelio.teacher.bean.PrimaryTeacherHomeworkInfo;
import com.sybelio.teacher.bean.PrimaryTeacherHomeworkPaperInfo;
import com.sybelio.teacher.common.MvpView;
import com.sybelio.teacher.common.Presenter;

public interface PaperDetailContract {
    interface PaperDetailPresenter extends Presenter<PaperDetailView> {
        /**
         * In PaperDetailPresenterImpl this registers for events, so call it before events are
         * expected.
         */
        void start();

        /**
         * The deadline is in epoch milliseconds, because DeadlineCallback formats it with
         * DateUtils.formatMillis.
         */
        void updateDeadline(long d);

        void bindPaperInfo(PrimaryTeacherHomeworkInfo homeworkInfo);

        void loadPaperInfo(String homeworkId);

        void notifyCheckResult(String shareUrl, String shareId);

        void onAdjustTimeClick();

        void showDeadline(PrimaryTeacherHomeworkInfo homeworkInfo);

        void refreshView();

        void checkHomework();
    }

    interface PaperDetailView extends MvpView {
        void showPaper(PrimaryTeacherHomeworkPaperInfo paperInfo);

        /**
         * CheckCallback calls this through notifyCheckResult with the share URL and the id
         * "reportcheck".
         */
        void openShareReport(String shareUrl, String shareId);

        void showCheckState(boolean showAdjust, boolean checkState);

        void showToast(String msg);

        void setLoadingDialogVisible(boolean visible);

        void showDeadlineTitle(String title);

        void setAdjustVisible(boolean visible);

        void openDeadlinePicker(String endTime);

        void setCheckEnabled(boolean enabled);

        void openComments();

        void showCheckedActions();
    }
}
