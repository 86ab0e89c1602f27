/*
 * Shows the web view container and sets the error view to its success state, the same pair of
 * changes ToggleLoadingTask makes when loading stops.
 */
package com.sybelio.teacher.module.webview;

import android.view.View;

import com.sybelio.teacher.view.TeacherCustomErrorInfoView;

class ShowContentTask implements Runnable {
    final TeacherCommonWebViewFragment fragment;

    ShowContentTask(TeacherCommonWebViewFragment fragment1) {
        fragment = fragment1;
    }

    @Override
    public void run() {
        fragment.webViewParent.setVisibility(View.VISIBLE);
        fragment.errorInfoView.setState(TeacherCustomErrorInfoView.State.SUCCESS);
    }
}
