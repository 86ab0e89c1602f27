/*
 * A runnable that shows the workbook tab's message as a toast, but only if that fragment is still
 * added when it runs.
 */
package com.sybelio.teacher.homework.normal.set.junior;

import com.sybelio.teacher.view.ToastUtil;

/**
 * Shows a message of the workbook tab as a toast on the main thread, while the tab is still shown.
 */
class ShowMessageRunnable implements Runnable {
    final JuniorTeacherSetHomeWorkbookDetailFragment fragment;
    final String message;

    ShowMessageRunnable(JuniorTeacherSetHomeWorkbookDetailFragment fragment, String message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void run() {
        // isAdded is checked when the runnable runs, not when it is posted, so a late message is
        // dropped.
        if (fragment.isAdded()) {
            ToastUtil.makeText(message).show();
        }
    }
}
