/*
 * Sits between the remote source and the caller's callback. As results pass through, it caches the
 * report and the flattened video list in the shared repository, then forwards each event
 * unchanged. When the callback is null, nothing is forwarded and nothing is cached.
 */
package com.sybelio.teacher.homework.expanding.report.data.repository;

import com.sybelio.teacher.homework.expanding.report.data.ReportData;

import java.util.List;

class ReportCallbackAdapter implements ReportRepository.ReportCallback {
    final ReportRepositoryImpl repository;
    final ReportRepository.ReportCallback callback;

    ReportCallbackAdapter(ReportRepositoryImpl repository,
                                  ReportRepository.ReportCallback callback) {
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public void onReportLoaded(ReportData report) {
        if (callback != null) {
            // The report is cached before it is forwarded, so the callback can already read it
            // through getReport. A null report is stored as well, which replaces the previous one.
            repository.report = report;
            callback.onReportLoaded(report);
        }
    }

    @Override
    public void onSummaryLoaded(ReportData.Summary summary) {
        if (callback != null) {
            callback.onSummaryLoaded(summary);
        }
    }

    @Override
    public void onStudentsLoaded(List<ReportData.Summary.StudentRecord> students) {
        if (callback != null) {
            callback.onStudentsLoaded(students);
        }
    }

    @Override
    public void onPracticesLoaded(List<ReportData.Summary.PracticeGroup> practiceGroup, List<ReportData.Video> practices) {
        if (callback != null) {
            // The list is cleared first, so a reload replaces the old videos instead of appending
            // to them. A null practices list leaves it empty.
            repository.practices.clear();
            if (practices != null) {
                repository.practices.addAll(practices);
            }
            callback.onPracticesLoaded(practiceGroup, practices);
        }
    }

    @Override
    public void onError(int errorCode, String message) {
        if (callback != null) {
            callback.onError(errorCode, message);
        }
    }
}
