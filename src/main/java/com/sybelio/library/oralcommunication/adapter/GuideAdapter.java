/*
 * Pages through an array of image resource ids and builds one GuidePageView for each position from
 * the id stored there. setImages must be called before the pager asks for pages.
 */
package com.sybelio.library.oralcommunication.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.sybelio.library.oralcommunication.customview.GuidePageView;

public class GuideAdapter extends PagerAdapter {

    private Context context;
    private int[] images;

    public GuideAdapter(Context context) {
        this.context = context;
    }

    public void setImages(int[] images) {
        this.images = images;
    }

    @Override
    public int getCount() {
        // A null array yields zero pages, so the pager shows nothing until images are set.
        return images == null ? 0 : images.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is the view itself, so identity comparison matches what instantiateItem
        // returns.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        GuidePageView guidePageView = new GuidePageView(context);
        guidePageView.setGuideImage(images[position]);
        container.addView(guidePageView);
        return guidePageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
