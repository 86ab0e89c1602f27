/*
 * Maps repository events to view updates, each guarded by a check that the view is not null. A
 * report shows a status, a summary shows counts, practice groups are displayed, and failures show
 * a translated error message. Student events are ignored here, because students are shown when the
 * view calls showStudents, which reads the cache.
 */
package com.sybelio.teacher.homework.expanding.report.presenter;

import com.sybelio.teacher.R;
import com.sybelio.teacher.api.NetworkErrorUtil;
import com.sybelio.teacher.homework.expanding.report.contract.ReportContract;
import com.sybelio.teacher.homework.expanding.report.data.ReportData;
import com.sybelio.teacher.homework.expanding.report.data.repository.ReportRepository;

import java.util.List;

class ReportPresenterCallback implements ReportRepository.ReportCallback {
    final ReportPresenter presenter;

    ReportPresenterCallback(ReportPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onReportLoaded(ReportData report) {
        if (presenter.view != null) {
            if(report != null){
                // A successful report shows an empty message. The third argument is true only for
                // the no-class case below.
                presenter.view.showStatus(true, "", false);
            }else{
                // A null report is treated as a failure, with the teacher_no_clazz_ string as the
                // message.
                presenter.view.showStatus(false, presenter.context.getString(R.string.teacher_no_clazz_), true);
            }

        }
    }

    @Override
    public void onSummaryLoaded(ReportData.Summary summary) {
        if (presenter.view != null && summary != null) {
            presenter.view.showSummary(summary.finishedNum, summary.parentCheckedNum);
        }
    }

    @Override
    public void onStudentsLoaded(List<ReportData.Summary.StudentRecord> students) {

    }

    @Override
    public void onPracticesLoaded(List<ReportData.Summary.PracticeGroup> practiceGroup, List<ReportData.Video> practices) {
        if (presenter.view != null) {
            // A null group list skips the view update, even if a video list was passed.
            if(practiceGroup != null){
                presenter.view.showPractices(practiceGroup, practices);
            }
        }
    }

    @Override
    public void onError(int errorCode, String message) {
        if (presenter.view != null) {
            // NetworkErrorUtil builds the text shown to the user from the error code and the
            // server message.
            String errorMsg = NetworkErrorUtil.getErrorMessage(presenter.context, errorCode,message);
            presenter.view.showStatus(false, errorMsg, false);
        }
    }
}
