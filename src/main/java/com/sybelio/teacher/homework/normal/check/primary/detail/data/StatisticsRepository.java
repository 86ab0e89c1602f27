/*
 * A single shared wrapper that forwards statistics loads and the homework id to the
 * ReportRemoteSource instance captured when this repository is constructed.
 */
package com.sybelio.teacher.homework.normal.check.primary.detail.data;

import com.sybelio.teacher.homework.normal.check.primary.detail.data.a.ReportRemoteSource;

public class StatisticsRepository implements StatisticsDataSource {
    private static volatile StatisticsRepository instance = null;
    private final ReportRemoteSource dataSource = ReportRemoteSource.getInstance();

    private StatisticsRepository() {
    }

    public static StatisticsRepository getInstance() {
        if (instance == null) {
            instance = new StatisticsRepository();
        }
        return instance;
    }

    /**
     * Drops the shared instance, so the next getInstance builds a new one and fetches
     * ReportRemoteSource.getInstance() again. Callers still holding the old object keep using it.
     */
    public static void reset() {
        instance = null;
    }

    @Override
    public void load(String homeworkId, StatisticsLoadCallback callback) {
        dataSource.load(homeworkId, callback);
    }

    @Override
    public void setHomeworkId(String id) {
        dataSource.setHomeworkId(id);
    }
}
