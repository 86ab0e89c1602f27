/*
 * Handles a tap on the frame's error view. It switches the error view to its LOADING state, then
 * asks refreshListener, if set, for a header reload with the literal action 1 rather than
 * ACTION_LOAD_MORE.
 */
package com.sybelio.teacher.view;

import android.view.View;

class ErrorRetryClickListener implements View.OnClickListener {
    final TeacherPullToRefrushFrameLayout frame;
    
    ErrorRetryClickListener(TeacherPullToRefrushFrameLayout frameLayout) {
       frame = frameLayout;
    }

    @Override
    public void onClick(View v) {
        frame.errorView.setState(TeacherCustomErrorInfoView.ErrorInfoState.LOADING);
        if (frame.refreshListener != null) {
            frame.refreshListener.onRequest(LoadStateListener.TYPE_HEADER, 1);
        }
    }
}
