/*
 * Declares the two sides of the homework report screen: a view that shows summary counts,
 * students, practice videos, loading state and status, and a presenter that the view drives.
 * Callers set the homework and class with setReportParams before load, because load reads those
 * stored values.
 */
package com.sybelio.teacher.homework.expanding.report.contract;

import com.sybelio.teacher.common.MvpView;
import com.sybelio.teacher.homework.expanding.report.data.ReportData;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;

import java.util.List;

public interface ReportContract {

    public interface View2 extends MvpView {
        void showSummary(int finishedNum, int parentCheckedNum);
        void setState(TeacherCustomErrorInfoView.ErrorInfoState state);
        void openUrl(String Url);
        void showStudents(List<ReportData.Summary.StudentRecord> students);
        void showPractices(List<ReportData.Summary.PracticeGroup> practiceGroup, List<ReportData.Video> practices);
        void setLoading(boolean isLoading);
        void showStatus(boolean isSucc, String errorInfo, boolean isDesErrInfo);
    }

    public interface Presenter extends com.sybelio.teacher.common.Presenter<ReportContract.View2> {
        void setReportParams(String homeworkId, long classId);
        void load();
        void showStudents();
        /**
         * position indexes the flat video list that the repository keeps across all practice
         * groups, not a position inside one group.
         */
        void openVideo(int position);
    }

}
