/*
 * Intercepts the school-level list from SchoolRepository, stores it in SchoolDataRepository, and
 * then hands it to the caller. Failures are forwarded without touching the cache.
 */
package com.sybelio.teacher.register.schooldata;

import com.sybelio.teacher.register.schoollevel.SchoolLevel;

import java.util.List;

class LevelListCallbackWrapper implements SchoolDataSource.LevelListCallback {

    final SchoolDataRepository outer;
    final SchoolDataSource.LevelListCallback callback;

    LevelListCallbackWrapper(SchoolDataRepository outer, SchoolDataSource.LevelListCallback callback) {
        this.outer = outer;
        this.callback = callback;
    }

    @Override
    public void onSuccess(List<SchoolLevel> allLevels) {
        // The levels are cached before the caller is told, so a loadSubjects call made inside the
        // caller's onSuccess already finds them.
        outer.cacheLevels(allLevels);
        callback.onSuccess(allLevels);
    }

    @Override
    public void onFailure(String message) {
        callback.onFailure(message);
    }
}
