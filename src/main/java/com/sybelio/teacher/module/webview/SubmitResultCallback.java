/*
 * Handles the teacher info request. Both outcomes hide the loading indicator; success saves the
 * returned teacher info, and failure shows the error text as a toast. Both are skipped once the
 * fragment is detached.
 */
package com.sybelio.teacher.module.webview;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.TeacherInfoResponse;
import com.sybelio.teacher.view.CustomToast;

class SubmitResultCallback implements RequestCallback {
    final TeacherCommonWebViewFragment fragment;

    SubmitResultCallback(TeacherCommonWebViewFragment fragment1) {
        fragment = fragment1;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        if (fragment.isAdded() && fragment.getActivity() != null) {
            fragment.hideLoading();
            // The cast assumes a TeacherInfoResponse; any other response type throws
            // ClassCastException here.
            TeacherInfoResponse infoResponse = (TeacherInfoResponse) response;
            fragment.saveTeacherInfo(infoResponse.getTeacherInfo());
        }
    }

    @Override
    public void onError(int code, String errorInfo) {
        if (fragment.isAdded() && fragment.getActivity() != null) {
            fragment.hideLoading();
            CustomToast.showToast(errorInfo).show();
        }
    }
}
