/*
 * Serves class detail from an in-memory map keyed by class group id, falling back to the remote
 * repository when the entry is missing or a reload has been forced. Results flow back through
 * CacheDetailCallback and CacheFreeJoinCallback, which write into this object's fields before
 * calling the caller. The instance is shared until clearInstance drops it, after which getInstance
 * builds an empty one.
 */
package com.sybelio.teacher.personal.classinfo.data.source;

import android.support.v4.util.ArrayMap;

import com.sybelio.teacher.bean.TeacherClassDetail;
import com.sybelio.teacher.personal.classinfo.data.source.remote.RemoteClassInfoRepository;

/**
 * 班级数据 缓存
 */
public class ClassInfoCache implements ClassInfoRepository {

    private static volatile ClassInfoCache instance = null;

    private final RemoteClassInfoRepository remote = RemoteClassInfoRepository.getInstance();

    /**
     * 是否需要强制从远端重新加载 班级信息
     */
    boolean changed = false;

    /**
     * 班级信息缓存
     */
    ArrayMap<Long, TeacherClassDetail> details = new ArrayMap<>();

    private ClassInfoCache() {
    }

    public static ClassInfoCache getInstance() {
        if (instance == null) {
            instance = new ClassInfoCache();
        }
        return instance;
    }

    public static void clearInstance() {
        instance = null;
    }

    public void clearCache() {
        details.clear();
    }

    @Override
    public void loadDetail(long clazzGroupId, final DetailCallback callback) {
        DetailCallback cacheCallback = new CacheDetailCallback(this, clazzGroupId, callback);
        // Example: after markFreeJoinChanged, changed is true, so even a cached id goes remote,
        // and CacheDetailCallback resets the flag on success.
        if (changed || details.get(clazzGroupId) == null) {
            remote.loadDetail(clazzGroupId, cacheCallback);
        } else {
            if (callback != null) {
                callback.onSuccess(details.get(clazzGroupId));
            }
        }
    }

    @Override
    public void setFreeJoin(long clazzId, boolean newState, FreeJoinCallback callback) {
        remote.setFreeJoin(clazzId, newState, new CacheFreeJoinCallback(this, clazzId, callback));
    }

    public TeacherClassDetail getCachedDetail(long clazzGroupId) {
        return details.get(clazzGroupId);
    }

    public void markFreeJoinChanged() {
        changed = true;
    }
}
