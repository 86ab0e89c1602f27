/*
 * Handles the teacher class-list response. With no classes it routes to class creation for the
 * teacher's school; otherwise it marks the user logged in and opens the main screen. Either way
 * the hosting activity is then finished. An error only shows a toast. Each path first checks that
 * the fragment is still attached.
 */
package com.sybelio.teacher.module.webview;

import com.sybelio.library.router.Router;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.TeacherClassListData;
import com.sybelio.teacher.bean.TeacherInfo;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.data.LoginManager;
import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.view.CustomToast;

import java.util.List;

class ClassCheckCallback implements RequestCallback {
    final TeacherCommonWebViewFragment fragment;

    ClassCheckCallback(TeacherCommonWebViewFragment fragment1) {
        fragment = fragment1;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // A response of any other type is ignored, which leaves the activity open.
        if ((response instanceof TeacherClassListData) && fragment.isAdded() && fragment.getActivity() != null) {
            TeacherClassListData classListData = (TeacherClassListData) response;
            List classList = classListData.getClassList();
            if (classList.size() == 0) {
                TeacherInfo info = TeacherInfoData.getInstance().getTeacherInfoItem();
                // On this path the logged-in flag is not set, and the creation screen receives
                // if_blocked true and a "from" tag.
                Router.getInstance().build("register/create_clazz").putString("school_id", "" + info.school_id).putBoolean("if_blocked", true).putString("from", "登录").navigate(fragment.getActivity());
            } else {
                LoginManager.setLoggedIn(true);
                Router.getInstance().build("main").navigate(fragment.getActivity());
            }
            // Runs after either navigation, so the screen being left is removed.
            fragment.getActivity().finish();
        }
    }

    @Override
    public void onError(int code, String errorInfo) {
        if (fragment.isAdded() && fragment.getActivity() != null) {
            CustomToast.showToast(errorInfo).show();
        }
    }
}
