/*
 * Passes grade-detail results from ClassRepository straight to the caller's callback, for
 * ClassDetailRepository.loadGradeDetail. Both success and failure are dropped when the callback is
 * null, so callers may pass none.
 */
package com.sybelio.teacher.register.schooldata;

import com.sybelio.teacher.api.JuniorTeacherSchoolCreateClazzesResponse;

class GradeDetailCallbackWrapper implements ClassDetailSource.GradeDetailCallback {

    final ClassDetailRepository outer;

    final ClassDetailSource.GradeDetailCallback callback;

    /**
     * The repository is only held as a reference; results are not cached.
     */
    GradeDetailCallbackWrapper(ClassDetailRepository repository, ClassDetailSource.GradeDetailCallback callback) {
        this.outer = repository;
        this.callback = callback;
    }

    @Override
    public void onSuccess(JuniorTeacherSchoolCreateClazzesResponse response) {
        if (callback != null) {
            callback.onSuccess(response);
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        if (callback != null) {
            callback.onFailure(errorCode, errorMessage);
        }
    }
}
