/*
 * Contract for the detail page's server calls: moving a homework's deadline, marking it checked,
 * and caching the homework info locally.
 */
package com.sybelio.teacher.homework.normal.check.primary.detail.data;

import com.sybelio.teacher.bean.PrimaryTeacherHomeworkCheckResultInfo;
import com.sybelio.teacher.bean.PrimaryTeacherHomeworkInfo;

public interface HomeworkDetailSource {
    /**
     * Besides the result string, a deadline change reports a separate boolean through onShowCheck.
     */
    interface ModifyTimeCallback {
        void onResult(String result);

        void onError(int error, String message);

        void onShowCheck(boolean showCheck);
    }

    interface CheckResultCallback {
        void onSuccess(PrimaryTeacherHomeworkCheckResultInfo info);

        void onError(int error, String message);
    }

    void updateEndTime(long endTime, ModifyTimeCallback callback);

    void checkHomework(String homeworkId, CheckResultCallback callback);

    void cacheHomework(PrimaryTeacherHomeworkInfo homeworkInfo);
}
