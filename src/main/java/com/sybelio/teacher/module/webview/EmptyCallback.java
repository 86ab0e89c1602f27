/*
 * Dialog button listener with an empty click handler; it stores the fragment reference but never
 * reads it.
 */
package com.sybelio.teacher.module.webview;

import com.sybelio.library.dialog.AlertDialogFactory.OnButtonClickListener;

class EmptyCallback implements OnButtonClickListener {
    final TeacherCommonWebViewFragment fragment;

    EmptyCallback(TeacherCommonWebViewFragment fragment1) {
        fragment = fragment1;
    }

    @Override
    public void onClick() {
    }
}
