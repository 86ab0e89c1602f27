/*
 * Passes ViewPager page events on to an optional external listener and, when a page is selected,
 * switches the indicator images so that only the selected one shows indicatorResIds[1] and the
 * rest show indicatorResIds[0]. The selected position is used directly as an index into the
 * indicator list, so it must be less than the list size.
 */
package com.sybelio.teacher.banner.listener;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import java.util.ArrayList;

public class CBPageChangeListener implements ViewPager.OnPageChangeListener {

    private ArrayList<ImageView> indicators;
    private int[] indicatorResIds;
    private ViewPager.OnPageChangeListener externalListener;

    public CBPageChangeListener(ArrayList<ImageView> indicators, int[] indicatorResIds) {
        this.indicators = indicators;
        this.indicatorResIds = indicatorResIds;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (externalListener != null) {
            externalListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (externalListener != null) {
            externalListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // 切换indicator的位图
        for (int i = 0; i < indicators.size(); i++) {
            // The selected indicator is set on every pass and each other index is reset, e.g. with
            // 3 indicators and position 1, indicators 0 and 2 get the first image and 1 gets the
            // second.
            indicators.get(position).setImageResource(indicatorResIds[1]);
            if (position != i) {
                indicators.get(i).setImageResource(indicatorResIds[0]);
            }
        }
        // The external listener hears of the selection only after the images are updated.
        if (externalListener != null) {
            externalListener.onPageSelected(position);
        }
    }

    public void setExternalListener(ViewPager.OnPageChangeListener externalListener) {
        this.externalListener = externalListener;
    }
}
