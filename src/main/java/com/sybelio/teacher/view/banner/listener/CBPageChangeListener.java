/*
 * Keeps a row of indicator images in step with the selected page and forwards every page event to
 * an optional outer listener. indicatorRes[1] marks the selected indicator and indicatorRes[0] the
 * others.
 */
package com.sybelio.teacher.view.banner.listener;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import java.util.ArrayList;

public class CBPageChangeListener implements ViewPager.OnPageChangeListener {
    private ArrayList<ImageView> indicators;
    private int[] indicatorRes;
    private ViewPager.OnPageChangeListener outerListener;

    public CBPageChangeListener(ArrayList<ImageView> indicators,int[] indicatorRes){
        this.indicators = indicators;
        this.indicatorRes = indicatorRes;
    }

    @Override
    public void onPageSelected(int position) {
        // position indexes indicators directly, so it must be below indicators.size(). With 3
        // indicators and position 1, indicator 1 gets indicatorRes[1], while 0 and 2 get
        // indicatorRes[0].
        for (int i=0;i<indicators.size();i++) {
            indicators.get(position).setImageResource(indicatorRes[1]);
            if (position!=i) {
                indicators.get(i).setImageResource(indicatorRes[0]);
            }
        }
        if(outerListener!=null){
            outerListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if(outerListener!=null){
            outerListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        if(outerListener!=null){
            outerListener.onPageScrolled(position,positionOffset,positionOffsetPixels);
        }
    }

    /**
     * Replaces any earlier outer listener; null stops forwarding.
     */
    public void setOuterListener(ViewPager.OnPageChangeListener listener){
        this.outerListener = listener;
    }
}
