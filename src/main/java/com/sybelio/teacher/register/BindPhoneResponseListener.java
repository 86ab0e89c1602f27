/*
 * Handles the server reply to a phone-binding request. On success it closes the loading dialog,
 * logs a success event, stores a masked phone in the cached teacher info and shows a toast.
 * Incomplete info then leads to the complete-info page; complete info starts a class-list request
 * that BindPhoneClassCheckListener answers. On failure it closes the dialog, logs a failure event
 * and shows the message from NetworkErrorUtil.
 */
package com.sybelio.teacher.register;

import android.content.Intent;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.NetworkErrorUtil;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.SubjectParameter;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.bean.TeacherInfo;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.view.CustomToast;
import com.sybelio.utils.StringUtils;

class BindPhoneResponseListener implements RequestCallback {

    final TeacherBindPhoneActivity activity;
    /**
     * The number that was just bound, kept so it can be masked into the cached teacher info.
     */
    final String phone;

    BindPhoneResponseListener(TeacherBindPhoneActivity teacherbindphoneactivity, String s) {
        activity = teacherbindphoneactivity;
        phone = s;
    }

    @Override
    public void onSuccess(BaseResponse baseresponse) {
        // isShowing is checked first so that dismiss only runs on a dialog that is open.
        if(activity.loadingDialog.isShowing()){
            activity.loadingDialog.dismiss();
        }

        StatisticsHelper.logWithArgs("m_TDOciuaR", "o_uzpJ8c9q", new String[]{
                "success"
        });
        TeacherInfo teacherinfo = TeacherInfoData.getInstance().getTeacherInfoItem();
        if (teacherinfo != null) {
            // Keeps characters 0–2 and 9–10, so "12345678901" becomes "123******01"; a phone
            // shorter than 11 characters makes substring throw.
            teacherinfo.user_mobile = phone.substring(0, 3) + "******" + phone.substring(9, 11);
        }
        CustomToast.showToast("绑定成功").show(); // 显示消息
        // A missing teacher info item is treated as incomplete info.
        String ktwelve = teacherinfo == null ? null : teacherinfo.ktwelve;
        // 信息不完整时先进入完善信息页面
        if (teacherinfo == null || StringUtils.isEmpty(ktwelve) || teacherinfo.school_id == 0) {
            Intent intent = new Intent(activity, TeacherRegisterCompleteInfoActivity.class);
            activity.startActivity(intent);
            activity.finish();
        } else {
            // The class-list request uses an empty SubjectParameter; this listener is passed on so
            // that the next callback can reach the activity.
            SubjectParameter parm = new SubjectParameter("");
            TeacherApiDispatcher.dispatch(parm, new BindPhoneClassCheckListener(this));
        }
    }

    @Override
    public void onError(int i, String s) {
        if(activity.loadingDialog.isShowing()){
            activity.loadingDialog.dismiss();
        }
        StatisticsHelper.logWithArgs("m_TDOciuaR", "o_uzpJ8c9q", new String[]{
                "fail"
        });
        CustomToast.showToast(NetworkErrorUtil.getErrorMessage(activity, i, s)).show();
    }
}
