/*
 * Starts a paged load when the pull-to-refresh list scrolls its last item into view.
 */
package com.sybelio.teacher.view;

import com.sybelio.library.pulltorefresh.PullToRefreshAdapterViewBase;

class LoadMoreListener implements PullToRefreshAdapterViewBase.OnLastItemVisibleListener {
    final TeacherPullToRefrushFrameLayout frame;
    
    LoadMoreListener(TeacherPullToRefrushFrameLayout frameLayout) {
        frame = frameLayout;
    }

    @Override
    public void onLastItemVisible() {
        // Skipped when listView.isRefreshing() is true. Otherwise it requests TYPE_FOOTER with
        // ACTION_LOAD_MORE.
        if (!frame.listView.isRefreshing()) {
            // The footer is set to loading before the request. It stays in that state when
            // refreshListener is null, since nothing here changes it back.
            frame.footerView.setStatus(TeacherCustomFooterLoadMoreView.LoadMoreStatus.enLoadMoreStatusLoading);
            if (frame.refreshListener != null) {
                frame.refreshListener.onRequest(LoadStateListener.TYPE_FOOTER, LoadStateListener.ACTION_LOAD_MORE);
            }
        }
    }
}
