/*
 * Keeps the cached class detail in step with a successful free-join change, then forwards the
 * outcome to the caller's callback.
 */
package com.sybelio.teacher.personal.classinfo.data.source;

import com.sybelio.teacher.bean.TeacherClassDetail;

class CacheFreeJoinCallback implements ClassInfoRepository.FreeJoinCallback {
    final ClassInfoCache cache;
    final long clazzId;
    final ClassInfoRepository.FreeJoinCallback callback;

    CacheFreeJoinCallback(ClassInfoCache cache, long clazzId, ClassInfoRepository.FreeJoinCallback callback) {
        this.cache = cache;
        this.clazzId = clazzId;
        this.callback = callback;
    }

    @Override
    public void onSuccess(boolean newState) {
        if (cache.details.get(clazzId) != null) {
            TeacherClassDetail detail = cache.details.get(clazzId);
            if (detail != null) {
                // Patching the cached object lets click handlers that read getCachedDetail see the
                // new state without a reload. If the class was never cached, only the caller is
                // notified.
                detail.free_join = newState;
            }
        }

        if (callback != null) {
            callback.onSuccess(newState);
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        if (callback != null) {
            callback.onError(errorCode, errorMessage);
        }
    }
}
