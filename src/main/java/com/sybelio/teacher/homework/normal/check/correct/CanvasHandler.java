/*
 * Saves the canvas drawing to a file whenever a message arrives, whatever its content, and stores
 * the returned path in the activity's pictureUrl, which GraffitiUploadCallback later sends in its
 * success event. When a path comes back, the activity's upload runs straight away.
 */
package com.sybelio.teacher.homework.normal.check.correct;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;

import com.sybelio.teacher.R;
import com.sybelio.teacher.view.TeacherDialogs;

/**
 * 保存涂鸦图片后上传，保存失败时提示重试
 *
 */
class CanvasHandler extends Handler {
    final CanvasActivity activity;

    CanvasHandler(CanvasActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.pictureUrl = activity.canvasView.saveToFile();

        // A null path means the save failed, so loading is hidden and a dialog offers a retry
        // through SaveRetryCallback instead of uploading.
        if (activity.pictureUrl == null) {
            activity.hideLoading();
            Dialog dialog = TeacherDialogs.createConfirmDialogSafe(activity, "\u63d0\u793a",
                    activity.getString(R.string.upload_homework_failed_alert_message),
                    new SaveRetryCallback(this), new EmptyCallback(this), false,
                    activity.getString(R.string.retry_text), "");
            dialog.show();
        } else {
            activity.upload();
        }
    }
}
