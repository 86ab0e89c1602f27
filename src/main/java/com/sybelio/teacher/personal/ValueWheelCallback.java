/*
 * Handles the reply to the duty update sent by ValueWheelClickListener. On success it shows a
 * short toast and reloads user info; on error it toasts the message it receives.
 */
package com.sybelio.teacher.personal;

import android.widget.Toast;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.view.CustomToast;

class ValueWheelCallback implements RequestCallback {

    final ValueWheelClickListener parent;

    ValueWheelCallback(ValueWheelClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        CustomToast.showToast("修改成功", Toast.LENGTH_SHORT).show();
        // The activity is reached through the parent listener, which holds the only reference to
        // it.
        parent.activity.loadUserInfo();
    }

    @Override
    public void onError(int errorType, String message) {
        CustomToast.showToast(message, Toast.LENGTH_SHORT).show();
    }
}
