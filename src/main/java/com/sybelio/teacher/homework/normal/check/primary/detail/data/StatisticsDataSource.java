package com.sybelio.teacher.homework.normal.check.primary.detail.data;

/**
 * Loads student statistics for a homework id. setHomeworkId(id) is passed to the same backing source.
 */
public interface StatisticsDataSource {
    interface StatisticsLoadCallback {
        void onSuccess(StudentDetailResponse response);

        void onError(int error, String message);
    }

    void load(String homeworkId, StatisticsLoadCallback callback);
    void setHomeworkId(String id);
}
