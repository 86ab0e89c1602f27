/*
 * Handles the result of the book-change request on the book selection screen. On success it closes
 * the progress dialog if it is showing, shows a toast, returns the chosen book id and name to the
 * caller with RESULT_OK, finishes the activity and dispatches event 1001. On error it shows the
 * NetworkErrorUtil message and closes the dialog, but leaves the screen open.
 */
package com.sybelio.teacher.homework.normal.set.infant;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.sybelio.app.EventCenter;
import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.api.NetworkErrorUtil;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.view.CustomToast;

class InfantSelectBookChangeCallback implements RequestCallback {
    final InfantTeacherSelectBookActivity activity;
    final Dialog dialog;

    InfantSelectBookChangeCallback(InfantTeacherSelectBookActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        CustomToast.showToast("成功更换教材").show();
        Intent change = new Intent();
        change.putExtra("key_book_id", activity.bookId);
        change.putExtra("key_book_name", activity.bookName);
        activity.setResult(Activity.RESULT_OK, change);
        activity.finish();
        // Event 1001 is what InfantHomeworkSetPresenter listens for to reload its data with the
        // new book.
        EventCenter.dispatch(new EventCenter.Event(1001));
    }

    @Override
    public void onError(int errorType, String requestErrorMsg) {
        String errMsg = NetworkErrorUtil.getErrorMessage(activity, errorType, requestErrorMsg);
        CustomToast.showToast(errMsg).show();
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
