/*
 * Supplies the banner with holders: createHolder hands off to createBannerView, which builds a new
 * ImageBannerHolder on every call, so no two banner pages share one holder.
 */
package com.sybelio.teacher.homework.vacation;

import com.sybelio.teacher.view.banner.ImageBannerHolder;
import com.sybelio.teacher.view.banner.holder.HolderFactory;

class BannerViewFactory implements HolderFactory {

    final TeacherVacationHomeworkListActivity activity;

    BannerViewFactory(TeacherVacationHomeworkListActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object createHolder() {
        return createBannerView();
    }

    public ImageBannerHolder createBannerView() {
        return new ImageBannerHolder();
    }
}
