package com.sybelio.teacher.personal.functionmanage;

import android.view.View;

import com.sybelio.teacher.AppConfig;
import com.sybelio.teacher.MyApplication;
import com.sybelio.teacher.data.LoginManager;
import com.sybelio.teacher.view.CustomToast;
import com.sybelio.utils.PreferenceUtil;
import com.sybelio.utils.StringUtils;

/**
 * Confirm button of the address screen.
 */
class SaveAddressClickListener implements View.OnClickListener {
    final TeacherSetAddressActivity activity;

    SaveAddressClickListener(TeacherSetAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Null or empty input only shows a toast. Nothing is stored and the server stays the same.
        if (activity.inputEdit.getEditableText() != null && !StringUtils.isEmpty(activity.inputEdit.getEditableText().toString())) {
            // Input is stored as typed. Then server slot 5 is selected, the requests, pages and
            // scoring are pointed at it as at start, and the user is logged out.
            PreferenceUtil.putString("shared_preferences_set", "middle_network_address", activity.inputEdit.getEditableText().toString());
            AppConfig.switchServer(5);
            MyApplication.pointAtServer();
            LoginManager.logout(activity);

        } else {
            CustomToast.showToast("输入内容不能为空").show();
        }
    }
}
