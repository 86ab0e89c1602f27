/*
 * Contract for loading one homework report for one class. Results arrive as callback events: the
 * whole report, its summary, its students, its practice groups together with their flattened
 * videos, or an error code with a message.
 */
package com.sybelio.teacher.homework.expanding.report.data.repository;

import com.sybelio.teacher.homework.expanding.report.data.ReportData;

import java.util.List;

public interface ReportRepository {

    void loadReport(String homeworkId, long classId, ReportCallback callback);

    interface ReportCallback {
        void onReportLoaded(ReportData report);
        void onSummaryLoaded(ReportData.Summary summary);
        void onStudentsLoaded(List<ReportData.Summary.StudentRecord> students);
        void onPracticesLoaded(List<ReportData.Summary.PracticeGroup> practices, List<ReportData.Video> videos);
        void onError(int errorCode, String message);
    }
}
