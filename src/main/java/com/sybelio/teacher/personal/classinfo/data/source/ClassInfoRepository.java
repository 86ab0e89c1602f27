package com.sybelio.teacher.personal.classinfo.data.source;

import com.sybelio.teacher.bean.TeacherClassDetail;

/**
 * 班级信息仓库 接口
 */
public interface ClassInfoRepository {

    /**
     * 班级详情仓库 回调
     */
    interface DetailCallback {
        void onSuccess(TeacherClassDetail detail);

        void onError(int errorCode, String errorMessage);
    }

    /**
     * 仓库加载班级详情 接口
     *
     * @param clazzGroupId 班级 id
     * @param callback     加载结果回调
     */
    void loadDetail(long clazzGroupId, DetailCallback callback);

    /**
     * 自由加入 结果回调
     */
    interface FreeJoinCallback {
        /**
         * Receives the state after the toggle, not the state that was passed in.
         */
        void onSuccess(boolean newState);

        /**
         * Nothing in the cached detail changes on error.
         */
        void onError(int errorCode, String errorMessage);
    }

    /**
     * 设置自由加入
     *
     * @param clazzGroupId 班级 id
     * @param freeJoin     当前的自由加入状态
     * @param callback     设置结果回调
     */
    void setFreeJoin(long clazzGroupId, boolean freeJoin, FreeJoinCallback callback);
}
