/*
 * Supplies banner holders for the teacher first-page fragment. The banner calls createHolder,
 * which passes the call to createBannerView.
 */
package com.sybelio.teacher.main;

import com.sybelio.teacher.view.banner.TeacherBannerHolder;
import com.sybelio.teacher.view.banner.holder.HolderFactory;

class TeacherFirstPageBannerItemFactory implements HolderFactory {
    final TeacherFirstPageFragment fragment;

    TeacherFirstPageBannerItemFactory(TeacherFirstPageFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public Object createHolder() {
        // Each call returns a new TeacherBannerHolder; nothing is reused between pages.
        return createBannerView();
    }

    public TeacherBannerHolder createBannerView() {
        return new TeacherBannerHolder();
    }
}
