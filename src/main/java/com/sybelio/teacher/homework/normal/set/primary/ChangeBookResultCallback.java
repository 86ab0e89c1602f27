/*
 * Ends a book change request. Both outcomes close the progress dialog if it is still showing.
 * Success adds a confirmation toast; error shows the message NetworkErrorUtil builds from the code
 * and text, and leaves the screen open.
 */
package com.sybelio.teacher.homework.normal.set.primary;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.sybelio.app.EventCenter;
import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.NetworkErrorUtil;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.view.CustomToast;

/**
 * On success, returns book id, name and class id with RESULT_OK, finishes, then dispatches
 * event 1001.
 */
class ChangeBookResultCallback implements RequestCallback {
    final PrimaryTeacherSetBookActivity activity;
    final Dialog dialog;

    ChangeBookResultCallback(PrimaryTeacherSetBookActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        // dismiss runs only while the dialog is showing, so a dialog that is already closed is not
        // dismissed again.
        if (this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        CustomToast.showToast("成功更换教材").show();
        Intent intent = new Intent();
        intent.putExtra("key_book_id", this.activity.bookId);
        intent.putExtra("key_book_name", this.activity.bookName);
        intent.putExtra("key_clazz_id", this.activity.clazzId);
        // The extras are read from the activity's bookId, bookName and clazzId, so these must hold
        // the chosen book when the request succeeds.
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.finish();
        EventCenter.dispatch(new EventCenter.Event(1001));
    }

    @Override
    public void onError(final int i, final String s) {
        CustomToast.showToast(NetworkErrorUtil.getErrorMessage(this.activity, i, s))
                .show();
        if (this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }
}
