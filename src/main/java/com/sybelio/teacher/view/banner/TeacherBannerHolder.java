/*
 * Shows one banner page as a TeachrBannerLayoutView, passing the URL to setImageUrl and resetting
 * state 0 for placeholders. Both callbacks use the view kept by createView, so createView must run
 * first on this instance.
 */
package com.sybelio.teacher.view.banner;

import android.content.Context;
import android.view.View;

import com.sybelio.teacher.view.TeachrBannerLayoutView;
import com.sybelio.teacher.view.banner.holder.BannerPageHolder;

public class TeacherBannerHolder implements BannerPageHolder<String> {
    private TeachrBannerLayoutView bannerLayout;

    @Override
    public View createView(Context context) {
        //你可以返回自定义的layout
        bannerLayout = new TeachrBannerLayoutView(context);
        return bannerLayout;
    }

    @Override
    public void bindData(Context context, int position, String data) {
        bannerLayout.setImageUrl(data);
    }

    @Override
    public void updatePlaceholder(Context context, int position) {
        bannerLayout.setBannerState(0);
    }
}
