/*
 * Handles the nearby-school reply: a non-empty list sets state 3 with an empty message, stores the
 * first school and shows the list fragment. Errors show state 2 with the server message.
 */
package com.sybelio.teacher.register;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.NearSchoolResponseData;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.bean.NearSchoolInfo;

class NearSchoolResponseListener implements RequestCallback {

    final TeacherRegisterNearSchoolActivity activity;

    NearSchoolResponseListener(TeacherRegisterNearSchoolActivity teacherregisternearschoolactivity) {
        activity = teacherregisternearschoolactivity;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        if (response instanceof NearSchoolResponseData) {
            NearSchoolInfo nearSchoolInfo = ((NearSchoolResponseData) response).getNearSchool();
            // A missing or empty list returns without touching the view, so the earlier state
            // stays on screen.
            if ((nearSchoolInfo == null) || (nearSchoolInfo.schools == null) || nearSchoolInfo.schools.size() <= 0) {
                return;
            }
            activity.showErrorState(3, "");
            // Index 0 is taken as-is, so the server's order decides which school is stored.
            activity.nearSchoolItem = nearSchoolInfo.schools.get(0);
            activity.showNearSchoolFragment(nearSchoolInfo);
        }
    }

    @Override
    public void onError(int i, String s) {
        activity.showErrorState(2, s);
    }

}
