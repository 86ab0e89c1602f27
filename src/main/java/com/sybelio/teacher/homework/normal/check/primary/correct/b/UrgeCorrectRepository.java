/*
 * Data contract for this screen: it loads the students of a homework and sends one reminder for a
 * comma-separated user list. Each call reports back through its own success or error callback
 * instead of returning a value.
 */
package com.sybelio.teacher.homework.normal.check.primary.correct.b;

import java.util.List;

public interface UrgeCorrectRepository {

    interface LoadCallback {

        void onLoadSuccess(List<StudentItem> items, boolean checked);

        void onLoadError(int errorCode, String errorMessage);
    }

    interface UrgeCallback {

        void onUrgeSuccess(String result);

        void onUrgeError(int errorCode, String errorMessage);
    }

    /**
     * 加载学生数据
     */
    void loadStudents(String homeworkId, LoadCallback callback);

    /**
     * 提醒订正
     */
    void urge(String homeworkId, String userList, UrgeCallback callback);
}
