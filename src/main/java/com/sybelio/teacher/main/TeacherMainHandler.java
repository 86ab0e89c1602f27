/*
 * Handler for the main activity that acts on message code 1 and ignores every other code.
 */
package com.sybelio.teacher.main;

import android.os.Handler;
import android.os.Message;

import com.sybelio.teacher.notify.manager.TeacherPushManager;

class TeacherMainHandler extends Handler {

    final TeacherMainActivity activity;

    TeacherMainHandler(TeacherMainActivity activity) {
        // The no-argument Handler constructor binds to the creating thread's Looper. That thread
        // must have one, so build this on the main thread.
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Code 1 runs three steps in a fixed order: the storage permission check, then push
        // listener registration, then openShareClazzPage.
        switch (msg.what) {
            case 1:
                activity.checkStoragePermission();
                TeacherPushManager.registerListener();
                activity.openShareClazzPage();
                break;
            default:
                break;
        }
    }
}
