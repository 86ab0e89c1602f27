package com.sybelio.teacher.homework.normal.check.primary.detail.data.a;

import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.api.TeacherFetchTypeStudentParameter;
import com.sybelio.teacher.homework.normal.check.primary.detail.data.StatisticsDataSource;

/**
 * Keeps the homework id given to setHomeworkId() and uses it in every later load.
 */
public class ReportRemoteSource implements StatisticsDataSource {
    private static volatile ReportRemoteSource instance = null;

    public static ReportRemoteSource getInstance() {
        if (instance == null) {
            instance = new ReportRemoteSource();
        }
        return instance;
    }

    private String homeworkId;

    private ReportRemoteSource() {

    }

    @Override
    public void setHomeworkId(String homeworkId) {
        this.homeworkId = homeworkId;
    }

    @Override
    public void load(String groupId, StatisticsLoadCallback callback) {
        // The request uses the id stored by setHomeworkId(), not groupId. setHomeworkId must
        // therefore run before load, or the request carries null.
        TeacherApiDispatcher.dispatch(new TeacherFetchTypeStudentParameter(homeworkId),
                new ReportResponseListener(this, callback));
    }
}
