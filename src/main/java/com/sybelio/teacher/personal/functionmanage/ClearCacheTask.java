/*
 * Clears the download cache off the main thread and reports the outcome. doInBackground returns 0
 * when clearing succeeds and -1 when it fails or throws; onPostExecute then closes the loading
 * dialog, toasts success or failure, and on success has the activity refresh its shown cache size.
 */
package com.sybelio.teacher.personal.functionmanage;

import android.app.Dialog;
import android.os.AsyncTask;

import com.sybelio.teacher.R;
import com.sybelio.teacher.module.util.CommonUtils;
import com.sybelio.teacher.view.CustomToast;

class ClearCacheTask extends AsyncTask<Void, Void, Long> {
    final TeacherSettingActivity activity;
    final Dialog dialog;

    ClearCacheTask(TeacherSettingActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    protected Long doInBackground(Void... params) {
        return clearCacheInBackground(params);
    }

    @Override
    protected void onPostExecute(Long retSize) {
        onClearResult(retSize);
    }

    protected Long clearCacheInBackground(Void... params) {
        // -1 is the failure marker; any exception thrown while clearing is turned into -1 instead
        // of ending the worker thread.
        long retSize = -1;
        try {
            if (CommonUtils.clearDownloadCache()) {
                retSize = 0;
            } else {
                retSize = -1;
            }
        } catch (Exception e) {
            retSize = -1;
        }
        return retSize;
    }

    /**
     * The dialog is dismissed first, on both outcomes, so the loading spinner never stays up.
     */
    protected void onClearResult(Long retSize) {
        dialog.dismiss();
        // The null test comes first because comparing a Long with -1 unboxes it.
        if (retSize == null || retSize == -1) {
            CustomToast.showToast(activity.getString(R.string.teacher_set_clear_cache_fail)).show();
        } else {
            CustomToast.showToast(activity.getString(R.string.teacher_set_clear_cache_success)).show();
            activity.refreshCacheSize();
        }
    }

}
