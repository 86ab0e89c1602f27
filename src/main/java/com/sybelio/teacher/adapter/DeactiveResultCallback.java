/*
 * Turns the server's reply into a short toast: a fixed confirmation on success, or the error text
 * built from the code and message.
 */
package com.sybelio.teacher.adapter;

import android.content.Context;
import android.widget.Toast;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.NetworkErrorUtil;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.view.ToastUtil;

/**
 * Answer to saving the closed knowledge points of a unit: a short note when it is kept, the reason
 * when it is not.
 */
class DeactiveResultCallback implements RequestCallback {
    final Context context;

    DeactiveResultCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        ToastUtil.makeText("设置成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        // The context is used only here, where NetworkErrorUtil needs it to turn the error code
        // and server message into displayable text.
        ToastUtil.makeText(NetworkErrorUtil.getErrorMessage(context, errorCode, errorMsg), Toast.LENGTH_SHORT).show();
    }
}
