/*
 * Handles the subject/class-list reply that VerifyCodeLoginPresenter requests after a code login
 * whose profile has school data. It reports success, then sends an empty class list to blocking
 * class creation with the school id. Any other list opens the main screen in a cleared task and
 * marks the session logged in. An error shows the message and opens profile completion, and every
 * handled path finishes the current activity.
 */
package com.sybelio.teacher.login.presenter;

import android.app.Activity;
import android.content.Intent;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.TeacherClassListData;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.data.LoginManager;
import com.sybelio.teacher.main.TeacherMainActivity;
import com.sybelio.teacher.register.TeacherCreateClassActivity;
import com.sybelio.teacher.register.TeacherRegisterCompleteInfoActivity;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;

class VerifyCodeLoginCallback implements RequestCallback {
    final VerifyCodeLoginPresenter presenter;

    VerifyCodeLoginCallback(VerifyCodeLoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        if (response instanceof TeacherClassListData) {
            // Success is reported before the list is examined, so both branches below show it.
            this.presenter.view.onErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState.SUCCESS, -1, "登录成功");
            TeacherClassListData classData = (TeacherClassListData) response;

            Intent intent = null;

            // For example, zero classes leads to class creation tagged as coming from login, while
            // one or more classes leads to the main screen.
            if (classData.getClassList().size() == 0) {
                intent = new Intent(this.presenter.context, TeacherCreateClassActivity.class);
                intent.putExtra("school_id",
                        TeacherInfoData.getInstance().getTeacherInfoItem().school_id + "");
                intent.putExtra("if_blocked", true);
                intent.putExtra("from", "登录");
            } else {
                intent = new Intent(this.presenter.context, TeacherMainActivity.class);
                // Clearing the task keeps Back on the main screen from returning to the login
                // flow.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                LoginManager.setLoggedIn(true);
            }

            this.presenter.context.startActivity(intent);
            ((Activity) this.presenter.context).finish();
        }
    }

    @Override
    public void onError(int ecode, String emsg) {
        // Whatever the error code is, after the message the user is sent to profile completion and
        // this screen closes.
        this.presenter.view.onErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, -1, emsg);
        Intent intent = new Intent(this.presenter.context, TeacherRegisterCompleteInfoActivity.class);
        this.presenter.context.startActivity(intent);
        ((Activity) this.presenter.context).finish();
    }
}
