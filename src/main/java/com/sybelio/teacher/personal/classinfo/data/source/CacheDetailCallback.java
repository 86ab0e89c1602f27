/*
 * Wraps a caller's detail callback so that each remote result is recorded in the shared cache
 * before being passed on.
 */
package com.sybelio.teacher.personal.classinfo.data.source;

import com.sybelio.teacher.bean.TeacherClassDetail;

class CacheDetailCallback implements ClassInfoRepository.DetailCallback {
    final ClassInfoCache cache;
    final long clazzGroupId;
    final ClassInfoRepository.DetailCallback callback;

    CacheDetailCallback(ClassInfoCache cache, long clazzGroupId, ClassInfoRepository.DetailCallback callback) {
        this.cache = cache;
        this.clazzGroupId = clazzGroupId;
        this.callback = callback;
    }

    @Override
    public void onSuccess(TeacherClassDetail detail) {
        // A successful load clears the force-reload flag, so later loads for any class are served
        // from the cache again.
        cache.changed = false;
        cache.details.put(clazzGroupId, detail);
        if (callback != null) {
            callback.onSuccess(detail);
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        // Storing null on failure makes the next loadDetail for this class go remote instead of
        // returning an earlier result.
        cache.details.put(clazzGroupId, null);
        if (callback != null) {
            callback.onError(errorCode, errorMessage);
        }
    }
}
