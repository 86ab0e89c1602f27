/*
 * Click handler that reloads the fragment's loadUrl after discarding the newest saved title; an
 * empty loadUrl makes the click do nothing.
 */
package com.sybelio.teacher.module.webview;

import android.view.View;

import com.sybelio.utils.StringUtils;

class BackButtonListener implements View.OnClickListener {
    final TeacherCommonWebViewFragment fragment;

    BackButtonListener(TeacherCommonWebViewFragment fragment1) {
        fragment = fragment1;
    }

    @Override
    public void onClick(View view) {
        if (!StringUtils.isEmpty(fragment.loadUrl)) {
            // Guarded because popping an empty Stack throws EmptyStackException.
            if (!fragment.titleHistory.empty()) {
                fragment.titleHistory.pop();
            }
            fragment.loadPage(fragment.loadUrl);
        }
    }
}
