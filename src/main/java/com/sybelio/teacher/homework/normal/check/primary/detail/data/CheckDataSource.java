/*
 * Contract for loading a homework's check data by id; the result arrives through onSuccess or
 * onError on the callback.
 */
package com.sybelio.teacher.homework.normal.check.primary.detail.data;

public interface CheckDataSource {
    interface HomeworkLoadCallback {
        void onSuccess(HomeworkCheckResponse response);

        void onError(int error, String message);
    }

    void load(String homeworkId, HomeworkLoadCallback callback);
}
