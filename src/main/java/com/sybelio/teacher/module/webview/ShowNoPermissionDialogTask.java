/*
 * Runnable that shows the recording-permission dialog and stores it in the fragment's dialog
 * field, where NoPermissionDialogListener later finds it to dismiss it.
 */
package com.sybelio.teacher.module.webview;

import com.sybelio.teacher.view.TeacherDialogs;

class ShowNoPermissionDialogTask implements Runnable {
    final TeacherCommonWebViewFragment fragment;

    ShowNoPermissionDialogTask(TeacherCommonWebViewFragment fragment1) {
        fragment = fragment1;
    }

    @Override
    public void run() {
        // Skips when a dialog is already showing or the host activity is gone or finishing, so
        // dialogs never stack or attach to a dead window.
        if ((fragment.dialog == null || !fragment.dialog.isShowing()) && fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            // This task is handed to the listener so that the listener can reach the fragment.
            fragment.dialog = TeacherDialogs.createRecordPermissionDialog(fragment.getActivity(), new NoPermissionDialogListener(this));
            fragment.dialog.show();
            return;
        }
    }
}
