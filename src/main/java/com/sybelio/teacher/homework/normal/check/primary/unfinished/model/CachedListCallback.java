/*
 * Wraps a list callback so each loaded student list refreshes the repository's id cache before the
 * caller sees the list. Errors pass straight through and leave the cache as it was. The wrapped
 * callback may be null, in which case only the cache is updated.
 */
package com.sybelio.teacher.homework.normal.check.primary.unfinished.model;

import com.sybelio.teacher.homework.normal.check.primary.correct.b.StudentItem;

import java.util.List;

/**
 * Keeps the ids of the loaded students in the repository's cachedId (comma separated), which the
 * urge request sends as its student list, then hands the result on to the caller's callback.
 */
class CachedListCallback implements UnFinishModel.ListCallback {

    final UnFinishRepository repository;
    final UnFinishModel.ListCallback callback;

    CachedListCallback(UnFinishRepository repository, UnFinishModel.ListCallback callback) {
        this.repository = repository;
        this.callback = callback;
    }

    @Override
    public void onListLoaded(List<StudentItem> studentItems) {
        StringBuilder ids = new StringBuilder();
        if (studentItems != null) {
            for (StudentItem item : studentItems) {
                // Null items and items without a userId are skipped, so no empty slot appears
                // between commas.
                if (item == null || item.userId == null) {
                    continue;
                }
                if (ids.length() > 0) {
                    ids.append(',');
                }
                ids.append(item.userId);
            }
        }
        // Example: userIds "s1", null, "s2" give "s1,s2". A null or empty list gives an empty
        // string, which replaces any earlier ids. The cache is set before the callback runs, so
        // the caller can already rely on it.
        repository.cachedId = ids.toString();
        if (callback != null) {
            callback.onListLoaded(studentItems);
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        if (callback != null) {
            callback.onError(errorCode, errorMsg);
        }
    }
}
