/*
 * A single shared repository for check data. Each load goes straight to the HabitRemoteSource
 * instance captured when the repository is built, with no caching or reshaping of its own.
 */
package com.sybelio.teacher.homework.normal.check.primary.detail.data;

import com.sybelio.teacher.homework.normal.check.primary.detail.data.a.HabitRemoteSource;

public class CheckRepository implements CheckDataSource {
    private static volatile CheckRepository instance = null;
    private final HabitRemoteSource dataSource = HabitRemoteSource.getInstance();
    private String currentId;

    private CheckRepository() {
    }

    /**
     * Creates the instance on the first call and returns that same object afterwards; this class
     * has no method that clears it.
     */
    public static CheckRepository getInstance() {
        if (instance == null) {
            instance = new CheckRepository();
        }
        return instance;
    }

    public void setCurrentId(String currentId) {
        this.currentId = currentId;
    }

    @Override
    public void load(String homeworkId, HomeworkLoadCallback callback) {
        dataSource.load(homeworkId, callback);
    }
}
