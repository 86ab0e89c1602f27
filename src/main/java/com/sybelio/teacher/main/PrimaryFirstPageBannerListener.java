package com.sybelio.teacher.main;

import com.sybelio.teacher.main.callback.MainContract;
import com.sybelio.teacher.view.banner.listener.PageIndexListener;

class PrimaryFirstPageBannerListener implements PageIndexListener {

    final PrimaryTeacherFirstPageFragment fragment;

    PrimaryFirstPageBannerListener(PrimaryTeacherFirstPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onIndexChanged(int position) {
        // Banner page changes that arrive while the presenter is null are dropped, not queued.
        if (fragment.presenter != null) {
            ((MainContract.Presenter) fragment.presenter).onBannerClick(position);
        }
    }
}
