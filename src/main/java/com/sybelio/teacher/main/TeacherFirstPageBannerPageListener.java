package com.sybelio.teacher.main;

import com.sybelio.teacher.view.banner.listener.PageIndexListener;

class TeacherFirstPageBannerPageListener implements PageIndexListener {
    final TeacherFirstPageFragment fragment;

    TeacherFirstPageBannerPageListener(TeacherFirstPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onIndexChanged(int position) {
        // Page changes that arrive while the presenter is null are ignored, not queued.
        if (fragment.presenter != null) {
            fragment.presenter.onBannerClick(position);
        }
    }
}
