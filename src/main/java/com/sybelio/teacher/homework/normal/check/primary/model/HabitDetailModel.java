/*
 * Holds the homework and group ids taken from the launching Intent, sends the habit detail request
 * for that homework, and keeps the result the callback stores.
 */
package com.sybelio.teacher.homework.normal.check.primary.model;

import android.content.Intent;

import com.sybelio.teacher.api.HomeworkTargetRequest;
import com.sybelio.teacher.api.RequestListener;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.bean.PrimaryTeacherHomeworkDiagnosisDetailInfo;

public class HabitDetailModel {

    private String homeworkId;
    private String groupId;
    PrimaryTeacherHomeworkDiagnosisDetailInfo diagnosisDetail;

    /**
     * A null intent leaves both ids null, and the request below is then built with a null homework
     * id.
     */
    public HabitDetailModel(Intent intent) {
        if (intent != null) {
            this.homeworkId = intent.getStringExtra("key_homework_id");
            this.groupId = intent.getStringExtra("group_id");
        }
    }

    /**
     * Only the homework id goes into the request; the group id is kept for other callers.
     */
    public void loadHabitDetail(RequestListener listener) {
        HomeworkTargetRequest request = new HomeworkTargetRequest(homeworkId);
        TeacherApiDispatcher.dispatch(request, new HabitDetailCallback(this, listener));
    }

    /**
     * Null until a response has been stored by HabitDetailCallback.
     */
    public PrimaryTeacherHomeworkDiagnosisDetailInfo getDiagnosisDetail() {
        return diagnosisDetail;
    }

    public String getHomeworkId() {
        return homeworkId;
    }

    public String getGroupId() {
        return groupId;
    }
}
