/*
 * Button callbacks for the recording-permission dialog that ShowNoPermissionDialogTask creates;
 * they reach the fragment's dialog, recorder and page callback through that task's fragment field.
 */
package com.sybelio.teacher.module.webview;

import com.sybelio.teacher.module.util.CommonUtils;
import com.sybelio.teacher.view.TeacherDialogs;

class NoPermissionDialogListener
        implements TeacherDialogs.DialogCallback
{
    final ShowNoPermissionDialogTask task;

    NoPermissionDialogListener(ShowNoPermissionDialogTask showloadingdialogtask)
    {
        task = showloadingdialogtask;
    }

    /**
     * Confirm does nothing. Only cancel has an effect.
     */
    public void onConfirm()
    {
    }

    /**
     * Cancel dismisses the dialog. Only when a recorder exists does it report a failure to the
     * page: the current time, success false, code -105, and two empty fields.
     */
    public void onCancel()
    {
        // Dismisses only a dialog that is still showing, so a second cancel leaves the view alone.
        if(task.fragment.dialog != null && task.fragment.dialog.isShowing())
            task.fragment.dialog.dismiss();
        if(task.fragment.oralRecorder != null)
        {
            String callback = String.valueOf(System.currentTimeMillis());
            String errCode = String.valueOf(-105);
            // The first field is the current time in milliseconds as text, and the error code goes
            // as text too.
            task.fragment.handleJsCallback(CommonUtils.buildResultJsonString(callback, false, errCode, "", ""));
        }
    }
}
