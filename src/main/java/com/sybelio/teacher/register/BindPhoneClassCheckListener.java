/*
 * Decides where the app goes after a phone bind succeeds and the teacher info is complete, using
 * the class list that BindPhoneResponseListener requested. An empty list opens class creation with
 * the school id. A non-empty list marks the user as logged in and opens the main screen. Both
 * outcomes, and an error, finish the binding activity.
 */
package com.sybelio.teacher.register;

import android.content.Intent;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.TeacherClassListData;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.data.LoginManager;
import com.sybelio.teacher.main.TeacherMainActivity;
import com.sybelio.teacher.view.CustomToast;

class BindPhoneClassCheckListener implements RequestCallback {
    final BindPhoneResponseListener parent;

    BindPhoneClassCheckListener(BindPhoneResponseListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(BaseResponse baseresponse) {
        // A response of any other type does nothing at all, and the activity is not finished
        // either.
        if (baseresponse instanceof TeacherClassListData) {
            if (((TeacherClassListData) baseresponse).getClassList().size() == 0) {
                Intent intent = new Intent(parent.activity, TeacherCreateClassActivity.class);
                // Appending "" turns the numeric school id into a String, so the extra must be
                // read back as a String.
                intent.putExtra("school_id", TeacherInfoData.getInstance().getTeacherInfoItem().school_id + "");
                intent.putExtra("if_blocked", true);
                intent.putExtra("from", "登录");
                parent.activity.startActivity(intent);
            } else {
                Intent intent = new Intent(parent.activity, TeacherMainActivity.class);
                // NEW_TASK together with CLEAR_TASK empties the back stack, so Back on the main
                // screen cannot return to the registration screens.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                LoginManager.setLoggedIn(true);
                parent.activity.startActivity(intent);
            }
            parent.activity.finish();
        }
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        // A failed class lookup falls back to the complete-info page.
        CustomToast.showToast(errorMsg, true).show();
        Intent intent = new Intent(parent.activity, TeacherRegisterCompleteInfoActivity.class);
        parent.activity.startActivity(intent);
        parent.activity.finish();
    }
}
