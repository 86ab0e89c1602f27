/*
 * Supplies banner holders for the primary first-page fragment. The banner calls createHolder,
 * which passes the call to createBannerItem.
 */
package com.sybelio.teacher.main;

import com.sybelio.teacher.view.banner.TeacherBannerHolder;
import com.sybelio.teacher.view.banner.holder.HolderFactory;

class PrimaryFirstPageBannerItemFactory implements HolderFactory {

    final PrimaryTeacherFirstPageFragment fragment;

    PrimaryFirstPageBannerItemFactory(PrimaryTeacherFirstPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object createHolder() {
        // Each call builds a new TeacherBannerHolder; nothing is cached or reused.
        return createBannerItem();
    }

    public TeacherBannerHolder createBannerItem() {
        return new TeacherBannerHolder();
    }
}
