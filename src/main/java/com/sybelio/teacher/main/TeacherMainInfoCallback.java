/*
 * Listens for teacher info loads. On success it refreshes the chat tab visibility on the main
 * activity; errors are ignored.
 */
package com.sybelio.teacher.main;

import com.sybelio.teacher.bean.TeacherInfo;
import com.sybelio.teacher.data.TeacherInfoManager;

class TeacherMainInfoCallback implements TeacherInfoManager.TeacherInfoListener {

    final TeacherMainActivity activity;

    TeacherMainInfoCallback(TeacherMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(TeacherInfo teacherInfo) {
        // The update is skipped once the activity is finishing, because the result can arrive
        // after the activity starts closing.
        if (!activity.isFinishing()) {
            activity.updateChatTabVisibility();
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
    }
}
