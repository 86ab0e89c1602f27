/*
 * Applies loaded homework statistics to the report view and stores them on the presenter. report
 * and items are set there, which ReportPresenterImpl's URL getters and later screens rely on. It
 * shows the diagnosis list, average score, level, the unfinished and uncorrected tiles, a
 * question-amount hint and the student list, and logs a statistics event. homeworkId is the id the
 * load was started with, and the list itself is shown with the presenter's current ids. Nothing
 * happens once the view has detached.
 */
package com.sybelio.teacher.homework.normal.check.primary.detail.presenter;

import android.view.View;

import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.normal.check.primary.PrimaryTeacherHomeworkResultDetailActivity;
import com.sybelio.teacher.homework.normal.check.primary.detail.data.StatisticsDataSource;
import com.sybelio.teacher.homework.normal.check.primary.detail.data.StudentDetailResponse;

class ReportLoadCallback implements StatisticsDataSource.StatisticsLoadCallback {
    final ReportPresenterImpl presenter;
    final String homeworkId;

    ReportLoadCallback(ReportPresenterImpl presenter, String homeworkId) {
        this.presenter = presenter;
        this.homeworkId = homeworkId;
    }

    @Override
    public void onSuccess(StudentDetailResponse response) {
        if (presenter.view != null) {
            presenter.view.hideLoading();
            // These presenter fields are read later by getCheckHomeworkUrl and getDetailUrl.
            presenter.report = response.detail;
            presenter.items = presenter.report.diagnosisHabits;
            // A null or empty habit list hides the list and skips showItems.
            if (presenter.items == null || presenter.items.size() == 0) {
                presenter.view.setListVisibility(View.GONE);
            } else {
                presenter.view.setListVisibility(View.VISIBLE);
                // too many items: keep the first two and append an empty placeholder item
                if (presenter.items.size() > 3) {
                    // Five items become three: items 0 and 1 plus the placeholder, while exactly
                    // three are shown unchanged. The sublist is a view of diagnosisHabits, so the
                    // add also inserts into that list.
                    presenter.items = presenter.items.subList(0, 2);
                    presenter.items.add(new StudentDetailResponse.SymptomInfo());
                }
                presenter.view.showItems(presenter.items, presenter.homeworkId, presenter.classId);
            }
            // The yes and no strings ("是", "否") and the counts are logged as text, next to the
            // activity's static subject field.
            StatisticsHelper.logWithArgs("m_wZiG7ZB0", "report_detail_load",
                    PrimaryTeacherHomeworkResultDetailActivity.subject, homeworkId,
                    presenter.report.showUrgeFinishHomework ? "是" : "否",
                    "" + presenter.report.unfinishedNum, "" + presenter.report.finishedNum);
            presenter.view.showAverageScore(presenter.report.averScoreStr);
            presenter.view.showLevel(presenter.report.finishedNum);
            // The unfinished tile shows only with showCheckHomework, and the uncorrected tile only
            // with showCorrect. Both may appear together.
            if (presenter.report.showCheckHomework) {
                presenter.view.showAdjustItem(presenter.report.unfinishedNum,
                        presenter.report.showUrgeFinishHomework, presenter.report.checked);
            }
            if (presenter.report.showCorrect) {
                presenter.view.showCorrectCount(presenter.report.unfinishedCorrectNum,
                        presenter.report.showUrgeCorrectHomework, presenter.report.checked);
            }
            // Integer division by 60: 299 gives 4 and 1560 gives 26.
            int duration = presenter.report.homeworkDuration / 60;
            // Below 5 gives "题量少", above 25 gives "题量多", and 5 through 25 gives no hint.
            String hint = duration < 5 ? "题量少" : duration > 25 ? "题量多" : "";
            presenter.view.showQuestionHint(presenter.report.showCheckHomework, hint);
            presenter.view.showMembers(presenter.report.showCorrect, presenter.report.studentDetails);
        }
    }

    @Override
    public void onError(int code, String message) {
        if (presenter.view != null) {
            presenter.view.showLoadError(message);
        }
    }

}
