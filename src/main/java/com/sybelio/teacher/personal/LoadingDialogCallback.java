/*
 * Base request callback for screens that show a loading dialog: both outcomes close the dialog;
 * success shows a fixed toast and then hands over to the subclass's onDone, and failure shows a
 * message derived from the error code and text.
 */
package com.sybelio.teacher.personal;

import android.app.Activity;
import android.app.Dialog;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.NetworkErrorUtil;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.view.CustomToast;

/**
 * Result of a request sent under a screen's loading dialog: the dialog closes either way; success
 * shows its message before the screen's own step, an error shows the error's message.
 */
abstract class LoadingDialogCallback<A extends Activity> implements RequestCallback {

    final A activity;
    private final Dialog loadingDialog;
    private final String successMessage;

    LoadingDialogCallback(A activity, Dialog loadingDialog, String successMessage) {
        this.activity = activity;
        this.loadingDialog = loadingDialog;
        this.successMessage = successMessage;
    }

    /**
     * The screen's step after the success message.
     */
    abstract void onDone(BaseResponse response);

    @Override
    public void onSuccess(BaseResponse response) {
        // Checked before dismissing, so a dialog that is not showing is left alone.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // The toast is shown before onDone, so it still appears when onDone finishes the activity.
        CustomToast.showToast(successMessage).show();
        onDone(response);
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        CustomToast.showToast(NetworkErrorUtil.getErrorMessage(activity, errorCode, errorMsg)).show();
    }
}
