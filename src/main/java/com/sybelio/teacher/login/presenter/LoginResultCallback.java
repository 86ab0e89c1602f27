/*
 * Handles the subject/class-list reply that LoginPresenter requests after a password login whose
 * profile has school data. An empty class list opens class creation with the school id, flagged as
 * blocking and tagged as coming from login. Otherwise it opens the main screen in a fresh task and
 * marks the session logged in. Both paths finish the login screen, so the presenter's context must
 * be a TeacherLoginActivity.
 */
package com.sybelio.teacher.login.presenter;

import android.content.Intent;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.TeacherClassListData;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.data.LoginManager;
import com.sybelio.teacher.login.TeacherLoginActivity;
import com.sybelio.teacher.main.TeacherMainActivity;
import com.sybelio.teacher.register.TeacherCreateClassActivity;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;

class LoginResultCallback implements RequestCallback {
    final LoginPresenter presenter;

    LoginResultCallback(LoginPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // Any other response type is ignored, with no view update and no navigation.
        if (response instanceof TeacherClassListData) {
            TeacherClassListData classData = (TeacherClassListData) response;

            Intent intent = null;

            if (classData.getClassList().size() == 0) {
                if (this.presenter.view != null) {
                    this.presenter.view.onErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState.SUCCESS, -1, "");
                }

                intent = new Intent(this.presenter.context, TeacherCreateClassActivity.class);
                intent.putExtra("school_id",
                        TeacherInfoData.getInstance().getTeacherInfoItem().school_id + "");
                intent.putExtra("if_blocked", true);
                intent.putExtra("from", "登录");
            } else {
                if (this.presenter.view != null) {
                    this.presenter.view.onErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState.SUCCESS, -1, "登录成功");
                }

                intent = new Intent(this.presenter.context, TeacherMainActivity.class);
                // Clearing the task removes the login screen and anything below it, so Back from
                // the main screen does not return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                LoginManager.setLoggedIn(true);
            }

            this.presenter.context.startActivity(intent);

            ((TeacherLoginActivity) this.presenter.context).finish();
        }
    }

    @Override
    public void onError(int ecode, String emsg) {
        // Only the message is shown. The user stays on the login screen.
        if (this.presenter.view != null) {
            this.presenter.view.onErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, -1, emsg);
        }
    }
}
