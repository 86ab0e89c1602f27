/*
 * Retries a footer load on click: the footer shows its loading state, and refreshListener, if set,
 * gets TYPE_FOOTER with action 1, not the ACTION_LOAD_MORE value 3 that LoadMoreListener sends.
 */
package com.sybelio.teacher.view;

import android.view.View;

class LoadMoreRetryClickListener implements View.OnClickListener {
    final TeacherPullToRefrushFrameLayout frame;
    
    LoadMoreRetryClickListener(TeacherPullToRefrushFrameLayout frameLayout) {
        frame = frameLayout;
    }

    @Override
    public void onClick(View v) {
        frame.footerView.setStatus(TeacherCustomFooterLoadMoreView.LoadMoreStatus.enLoadMoreStatusLoading);
        if (frame.refreshListener != null) {
            frame.refreshListener.onRequest(LoadStateListener.TYPE_FOOTER, 1);
        }
    }
}
