/*
 * Pages a fixed list of prebuilt views, adding and removing those same views from the pager
 * container, and passes a size once to the image pages. Each page's key object is its own view, so
 * isViewFromObject is an identity check. dispatchSize acts on its second call and on no other.
 */
package com.sybelio.teacher.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.sybelio.teacher.view.PrimaryTeacherHomeworkImageShowView;

import java.util.List;

public class PrimaryHomeworkCheckViewPagerAdapter extends PagerAdapter {

    private List<View> views;
    private boolean dispatched = false;
    private int measureCount = 0;

    public PrimaryHomeworkCheckViewPagerAdapter(List<View> views) {
        setViews(views);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view at this position in the current list, so the list must map positions to
        // the same views as when they were added.
        container.removeView(views.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Index 0 places the page under views already in the container.
        container.addView(views.get(position), 0);

        return views.get(position);
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == (arg1);
    }

    public List<View> getViews() {
        return views;
    }

    public void setViews(List<View> views) {
        this.views = views;
    }

    /**
     * Acts only on the second call: call 1 sets measureCount to 1 and does nothing, call 2 passes
     * width and height to each PrimaryTeacherHomeworkImageShowView, and call 3 or later does
     * nothing.
     */
    public void dispatchSize(int width, int height) {
        measureCount++;
        if (!dispatched && measureCount == 2) {
            if (views != null) {
                for (View view : views) {
                    if (view instanceof PrimaryTeacherHomeworkImageShowView) {
                        PrimaryTeacherHomeworkImageShowView imageView = (PrimaryTeacherHomeworkImageShowView) view;
                        imageView.setCanvasSize(width, height);

                    }
                }
            }

            // Set even when views is null, so a null list at the second call means no size is ever
            // passed.
            dispatched = true;
        }
    }
}
