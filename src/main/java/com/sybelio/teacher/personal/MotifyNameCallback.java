/*
 * Finishes a name change: after the success toast, it posts an event carrying the new name and
 * closes the editor; the event code is 1014 unless a subclass passes another.
 */
package com.sybelio.teacher.personal;

import com.sybelio.app.EventCenter;
import com.sybelio.network.request.BaseResponse;

/**
 * Result of the teacher's own name change. Success posts event 1014 so the personal screens
 * reload the teacher info, then closes the editor.
 */
class MotifyNameCallback extends LoadingDialogCallback<TeacherMotifyNameActivity> {

    final String name;
    private final int eventCode;

    MotifyNameCallback(TeacherMotifyNameActivity activity, String name) {
        this(activity, name, 1014);
    }

    MotifyNameCallback(TeacherMotifyNameActivity activity, String name, int eventCode) {
        super(activity, activity.loadingDialog, "修改成功");
        this.name = name;
        // The code decides which screens reload, since listeners register per code, as
        // UserInfoActivity does.
        this.eventCode = eventCode;
    }

    @Override
    void onDone(BaseResponse response) {
        EventCenter.post(new EventCenter.Event(eventCode, name));
        activity.finish();
    }
}
