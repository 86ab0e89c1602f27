/*
 * Process-wide repository. It hands each load to the remote source and keeps the last report and
 * video list. The adapter fills these fields, and the presenter reads them to show students and to
 * build video links.
 */
package com.sybelio.teacher.homework.expanding.report.data.repository;

import com.sybelio.teacher.homework.expanding.report.data.ReportData;
import com.sybelio.teacher.homework.expanding.report.data.repository.remote.ReportRemoteRepository;

import java.util.ArrayList;
import java.util.List;

public class ReportRepositoryImpl implements ReportRepository {

    /**
     * Both fields are package-private so the adapter in this package can write them directly.
     * report starts as an empty ReportData, so getReport is non-null before the first load.
     */
    ReportData report = new ReportData();
    List<ReportData.Video> practices = new ArrayList<>();

    private final ReportRemoteRepository remote;
    private static volatile ReportRepositoryImpl instance = null;
    private ReportRepositoryImpl() {
        remote = ReportRemoteRepository.getInstance();
    }

    public static ReportRepositoryImpl getInstance() {
        if (instance == null) {
            instance = new ReportRepositoryImpl();
        }
        return instance;
    }

    /**
     * After clear, getReport returns null and getStudents falls back to an empty list until a
     * later load stores a report again.
     */
    public void clear() {
        practices.clear();
        report = null;
    }

    /**
     * The next getInstance call builds a fresh instance with empty state. Holders of the old
     * reference, such as a presenter's final field, keep using it.
     */
    public static void resetInstance() {
        instance = null;
    }

    public ReportData getReport() {
        return report;
    }

    public List<ReportData.Summary.StudentRecord> getStudents() {
        return report != null && report.summary != null ? report.summary.students : new ArrayList<>();
    }

    public List<ReportData.Video> getPractices() {
        return practices;
    }

    @Override
    public void loadReport(String homeworkId, long classId, ReportCallback callback) {
        remote.loadReport(homeworkId, classId, new ReportCallbackAdapter(this, callback));
    }

}
