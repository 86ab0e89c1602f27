/*
 * Network-backed source. Each load sends one ExpandingReportRequest through TeacherApiDispatcher
 * and hands the reply to a ReportResponseListener, which splits it into callback events. It keeps
 * no state apart from its singleton.
 */
package com.sybelio.teacher.homework.expanding.report.data.repository.remote;

import com.sybelio.teacher.api.ExpandingReportRequest;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.homework.expanding.report.data.repository.ReportRepository;

public class ReportRemoteRepository implements ReportRepository {

    private static volatile ReportRemoteRepository instance = null;

    private ReportRemoteRepository() {}

    public static ReportRemoteRepository getInstance() {
        if (instance == null) {
            instance = new ReportRemoteRepository();
        }
        return instance;
    }

    @Override
    public void loadReport(String homeworkId, long classId, ReportCallback callback) {
        // A new listener is made for every call, so each request reports only to the callback that
        // was passed with it.
        TeacherApiDispatcher.dispatch(
                new ExpandingReportRequest(homeworkId, classId),
                new ReportResponseListener(this, callback));
    }

}
