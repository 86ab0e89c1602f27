/*
 * Handles the reply to a student delete request sent from StudentInfoActivity. On success it shows
 * a short toast, hides the activity's loading dialog, posts an EventCenter event with code 1006
 * and closes the activity. On failure it hides the dialog and toasts the message NetworkErrorUtil
 * builds from the error code and the server text.
 */
package com.sybelio.teacher.personal.clazzmanage;

import android.widget.Toast;

import com.sybelio.app.EventCenter;
import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.NetworkErrorUtil;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.view.CustomToast;

class StudentDeleteCallback implements RequestCallback {

    private final StudentInfoActivity activity;

    StudentDeleteCallback(StudentInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        Toast.makeText(this.activity, "删除成功", Toast.LENGTH_SHORT).show();
        if (this.activity.loadingDialog.isShowing()) {
            this.activity.loadingDialog.dismiss();
        }
        EventCenter.post(new EventCenter.Event(1006));
        if (this.activity.loadingDialog.isShowing()) {
            this.activity.loadingDialog.dismiss();
        }
        // The activity is finished only after the event has been posted.
        this.activity.finish();
    }

    @Override
    public void onError(int errorCode, String msg) {
        if (this.activity.loadingDialog.isShowing()) {
            this.activity.loadingDialog.dismiss();
        }
        // On error the activity stays open, so the student detail screen remains shown.
        String errorMessage = NetworkErrorUtil.getErrorMessage(this.activity, errorCode, msg);
        CustomToast.showToast(errorMessage).show();
    }
}
