/*
 * Handles the reply to CanvasActivity's request and hides its loading indicator first in both
 * outcomes. On error it logs a failure statistic and shows a dialog whose retry button calls the
 * activity's submit again. On success, a result of success logs a statistic and dispatches event
 * 1024 carrying the activity's pictureUrl, and any other result shows the returned message in a
 * toast.
 */
package com.sybelio.teacher.homework.normal.check.correct;

import android.app.Dialog;

import com.sybelio.app.EventCenter;
import com.sybelio.download.DownloadListener2;
import com.sybelio.download.DownloadResult;
import com.sybelio.error.ErrorInfo;
import com.sybelio.teacher.R;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.view.CustomToast;
import com.sybelio.teacher.view.TeacherDialogs;

import org.json.JSONObject;

/**
 * 批改图片上传
 *
 */
class GraffitiUploadCallback implements DownloadListener2 {
    final CanvasActivity activity;

    GraffitiUploadCallback(CanvasActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String url, ErrorInfo error) {
        activity.hideLoading();
        StatisticsHelper.logSimple("question_view", "graffiti_homework_failure");
        Dialog dialog = TeacherDialogs.createConfirmDialogSafe(activity, "\u63d0\u793a",
                activity.getString(R.string.upload_homework_failed_alert_message),
                new RetryLoadingCallback(this), new CancelUploadCallback(this), false,
                activity.getString(R.string.retry_text), "");
        dialog.show();
    }

    @Override
    public void onProgress(int progress, String url) {
    }

    @Override
    public void onSuccess(String url, DownloadResult result) {
        activity.hideLoading();
        if (result != null) {
            JSONObject obj;
            try {
                // The result's path is parsed as the JSON reply text itself, not opened as a file.
                obj = new JSONObject(result.getPath());

                // Success is matched case-insensitively; a missing result or message key throws,
                // and the exception is only printed.
                if (obj.getString("result").toLowerCase().equals("success")) {
                    StatisticsHelper.logSimple("question_view", "graffiti_homework_success");
                    EventCenter.Event event = new EventCenter.Event(1024, activity.pictureUrl);
                    EventCenter.dispatch(event);
                } else {
                    CustomToast
                            .showToast(obj.getString("message"))
                            .show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The activity finishes on every success callback, including a null result, a rejected
        // result or text that fails to parse.
        activity.finish();
    }
}
