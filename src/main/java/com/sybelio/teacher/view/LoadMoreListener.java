package com.sybelio.teacher.view;

import com.sybelio.library.pulltorefresh.PullToRefreshAdapterViewBase;

class LoadMoreListener implements PullToRefreshAdapterViewBase.a_2 {
    final TeacherPullToRefrushFrameLayout frame;
    
    LoadMoreListener(TeacherPullToRefrushFrameLayout frameLayout) {
        frame = frameLayout;
    }

    @Override
    public void a() {
        // Skipped when listView.B() is true. Otherwise it requests TYPE_FOOTER with
        // ACTION_LOAD_MORE.
        if (!frame.listView.B()) {
            frame.footerView.setStatus(TeacherCustomFooterLoadMoreView.LoadMoreStatus.enLoadMoreStatusLoading);
            if (frame.refreshListener != null) {
                frame.refreshListener.onRequest(2, 3);
            }
        }
    }
}
