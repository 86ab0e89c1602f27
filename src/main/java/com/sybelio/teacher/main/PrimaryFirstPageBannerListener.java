package com.sybelio.teacher.main;

import com.sybelio.teacher.main.callback.MainContract;
import com.sybelio.teacher.view.banner.listener.OnBannerItemClickListener;

class PrimaryFirstPageBannerListener implements OnBannerItemClickListener {

    final PrimaryTeacherFirstPageFragment fragment;

    PrimaryFirstPageBannerListener(PrimaryTeacherFirstPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        // Banner taps that arrive while the presenter is null are dropped, not queued.
        if (fragment.presenter != null) {
            ((MainContract.Presenter) fragment.presenter).onBannerClick(position);
        }
    }
}
