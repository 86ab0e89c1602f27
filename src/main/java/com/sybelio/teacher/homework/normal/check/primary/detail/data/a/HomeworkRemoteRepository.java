/*
 * Sends the homework detail requests to the teacher API. cacheHomework stores the homework, and
 * both updateEndTime and checkHomework build their request from that stored homework's id, so they
 * require a prior cacheHomework call. Replies go to AdjustResponseListener and
 * StudentListResponseListener, which notify the caller's callback.
 */
package com.sybelio.teacher.homework.normal.check.primary.detail.data.a;

import com.sybelio.teacher.api.HomeworkEndTimeRequest;
import com.sybelio.teacher.api.HomeworkIdOnlyRequest;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.bean.PrimaryTeacherHomeworkInfo;
import com.sybelio.teacher.homework.normal.check.primary.detail.data.HomeworkDetailSource;

public class HomeworkRemoteRepository implements HomeworkDetailSource {

    private static volatile HomeworkRemoteRepository instance = null;

    public static HomeworkRemoteRepository getInstance() {
        if (instance == null) {
            instance = new HomeworkRemoteRepository();
        }
        return instance;
    }

    /**
     * The next getInstance builds a new object with no cached homework, so cacheHomework must run
     * again before any request.
     */
    public static void clearInstance() {
        instance = null;
    }

    private PrimaryTeacherHomeworkInfo homeworkInfo;

    private HomeworkRemoteRepository() {
    }

    @Override
    public void cacheHomework(PrimaryTeacherHomeworkInfo homework) {
        this.homeworkInfo = homework;
    }

    @Override
    public void updateEndTime(long endTime, ModifyTimeCallback callback) {
        TeacherApiDispatcher.dispatch(new HomeworkEndTimeRequest(homeworkInfo.homeworkId, endTime), new AdjustResponseListener(this, callback));
    }

    /**
     * 请求使用缓存作业的ID，参数homeworkId未被使用
     */
    @Override
    public void checkHomework(String homeworkId, CheckResultCallback callback) {
        TeacherApiDispatcher.dispatch(new HomeworkIdOnlyRequest(homeworkInfo.homeworkId), new StudentListResponseListener(HomeworkRemoteRepository.this, callback));
    }
}
