/*
 * Turns repository calls into API requests sent through TeacherApiDispatcher, wrapping each caller
 * callback in a response adapter that translates the network result. Like the cache, it is a
 * lazily created shared instance.
 */
package com.sybelio.teacher.personal.classinfo.data.source.remote;

import com.sybelio.teacher.api.JuniorTeacherClazzDetailRequest;
import com.sybelio.teacher.api.JuniorTeacherClazzFreeJoinRequest;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.personal.classinfo.data.source.ClassInfoRepository;

/**
 * 远端班级数据 仓库
 */
public class RemoteClassInfoRepository implements ClassInfoRepository {

    private static volatile RemoteClassInfoRepository instance = null;


    private RemoteClassInfoRepository() {
    }

    public static RemoteClassInfoRepository getInstance() {
        if (instance == null) {
            instance = new RemoteClassInfoRepository();
        }
        return instance;
    }

    /**
     * 请求班级详情
     */
    @Override
    public void loadDetail(long clazzGroupId, DetailCallback callback) {
        JuniorTeacherClazzDetailRequest request = new JuniorTeacherClazzDetailRequest(clazzGroupId);
        // The adapter forwards to the caller's callback, which is a CacheDetailCallback when the
        // call comes from the cache.
        DetailResponseCallback responseCallback = new DetailResponseCallback(this, callback);
        TeacherApiDispatcher.dispatch(request, responseCallback);
    }

    /**
     * 请求切换自由加入状态
     */
    @Override
    public void setFreeJoin(long clazzId, boolean newState, FreeJoinCallback callback) {
        // newState is the current state, so the request asks for its opposite. For example,
        // current true sends false, and FreeJoinResponseCallback then reports false on success.
        JuniorTeacherClazzFreeJoinRequest request = new JuniorTeacherClazzFreeJoinRequest(clazzId, !newState);
        FreeJoinResponseCallback responseCallback = new FreeJoinResponseCallback(this, callback, newState);
        TeacherApiDispatcher.dispatch(request, responseCallback);
    }
}
