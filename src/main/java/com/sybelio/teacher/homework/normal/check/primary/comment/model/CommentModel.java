package com.sybelio.teacher.homework.normal.check.primary.comment.model;

import com.sybelio.teacher.bean.PrimaryTeacherHomeworkFinishInfo;

/**
 * Model 层接口
 */
public interface CommentModel {
    // 定义回调接口
    interface LoadCallback {
        // 定义成功的回调方法
        void onSuccess(PrimaryTeacherHomeworkFinishInfo result);

        // 定义失败的回调方法
        void onError(int code, String message);
    }

    // Model 定义自己映射的方法
    void loadFinishInfo(String homeworkId, LoadCallback callback);
}
