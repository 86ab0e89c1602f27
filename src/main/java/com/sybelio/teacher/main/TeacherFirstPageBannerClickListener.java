/*
 * Forwards banner taps on the first page to the fragment's presenter and passes the tapped
 * position unchanged.
 */
package com.sybelio.teacher.main;

import com.sybelio.teacher.view.banner.listener.OnBannerItemClickListener;

class TeacherFirstPageBannerClickListener implements OnBannerItemClickListener {
    /**
     * The presenter is read from the fragment at tap time, so a presenter replaced in
     * onViewCreated receives the later taps.
     */
    final TeacherFirstPageFragment fragment;

    TeacherFirstPageBannerClickListener(TeacherFirstPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        // Banner taps that arrive while the presenter is null are ignored, not queued.
        if (fragment.presenter != null) {
            fragment.presenter.onBannerClick(position);
        }
    }
}
