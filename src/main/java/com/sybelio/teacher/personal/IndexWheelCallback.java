/*
 * Handles the reply to the teaching-years update sent by IndexWheelClickListener. On success it
 * shows a short toast and reloads user info so the screen shows the saved value; on error it
 * toasts the message it receives.
 */
package com.sybelio.teacher.personal;

import android.widget.Toast;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.view.CustomToast;

class IndexWheelCallback implements RequestCallback {

    final IndexWheelClickListener parent;

    IndexWheelCallback(IndexWheelClickListener parent) {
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
