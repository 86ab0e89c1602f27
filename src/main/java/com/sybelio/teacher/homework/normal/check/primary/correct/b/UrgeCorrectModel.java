/*
 * Process-wide model that forwards loads and urges to the remote repository and remembers the ids
 * from the most recent successful load. The presenter sends that id list as the user list of an
 * urge, so an urge carries ids only after a load has succeeded.
 */
package com.sybelio.teacher.homework.normal.check.primary.correct.b;

import com.sybelio.teacher.homework.normal.check.primary.correct.b.a.RemoteUrgeCorrectRepository;

import java.util.List;

public class UrgeCorrectModel implements UrgeCorrectRepository {

    private static volatile UrgeCorrectModel instance = null;

    public static UrgeCorrectModel getInstance() {
        if (instance == null) {
            instance = new UrgeCorrectModel();
        }
        return instance;
    }

    /**
     * Drops the shared instance so the next getInstance builds a new model with no remembered ids;
     * the presenter calls this on detach.
     */
    public static void reset() {
        instance = null;
    }

    private UrgeCorrectModel() {
        repository = RemoteUrgeCorrectRepository.getInstance();
    }

    private final RemoteUrgeCorrectRepository repository;

    String lastRequest = "";

    public String getLastRequest() {
        return lastRequest;
    }

    @Override
    public void loadStudents(String homeworkId, final LoadCallback callback) {
        // Relays both outcomes to the caller's callback; the loaded students' ids (comma
        // separated) become the user list of the next urge.
        repository.loadStudents(homeworkId, new LoadCallback() {
            @Override
            public void onLoadSuccess(List<StudentItem> items, boolean checked) {
                StringBuilder ids = new StringBuilder();
                // The null check sits in the loop condition, so a null list records no ids; for
                // example, ids s1, s2 and s3 are recorded as "s1,s2,s3".
                for (int i = 0; items != null && i < items.size(); i++) {
                    ids.append(i > 0 ? "," : "").append(items.get(i).userId);
                }
                lastRequest = ids.toString();
                callback.onLoadSuccess(items, checked);
            }

            @Override
            public void onLoadError(int errorCode, String errorMessage) {
                callback.onLoadError(errorCode, errorMessage);
            }
        });
    }

    @Override
    public void urge(String homeworkId, String userList, UrgeCallback callback) {
        repository.urge(homeworkId, userList, callback);
    }
}
