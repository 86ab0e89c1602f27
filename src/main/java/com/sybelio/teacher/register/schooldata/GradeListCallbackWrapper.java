package com.sybelio.teacher.register.schooldata;

import com.sybelio.teacher.bean.GradeDetailInfo;

import java.util.List;
import java.util.Objects;

class GradeListCallbackWrapper implements ClassDetailSource.GradeListCallback {
    final ClassDetailRepository outer;
    final int gradeId;
    final ClassDetailSource.GradeListCallback callback;
    private final Object requestSchoolId;
    GradeListCallbackWrapper(ClassDetailRepository outer, int gradeId, ClassDetailSource.GradeListCallback callback) {
        this.outer = outer;
        this.requestSchoolId = outer.schoolId;
        this.gradeId = gradeId;
        this.callback = callback;
    }

    /**
     * Caches under the repository's current school id when the response arrives. If the school was
     * switched during the request, the list is not cached. Nothing is cached when
     * that school has no cache map.
     */
    @Override
    public void onSuccess(List<GradeDetailInfo> gradeList) {
        if(Objects.equals(requestSchoolId, outer.schoolId) && outer.gradeListCache.get(outer.schoolId)!=null){
            outer.gradeListCache.get(outer.schoolId).put(gradeId, gradeList);
        }

        // This wrapper calls callback without a null check, so callers must pass one.
        callback.onSuccess(gradeList);
    }

    @Override
    public void onFailure(int errorCode, String errorMessage) {
        callback.onFailure(errorCode, errorMessage);
    }
}
