/*
 * Translates the loop pager's adapter positions into real page indexes before passing callbacks to
 * the pager's external listener. Selections are deduplicated so that two adapter positions mapping
 * to the same real page report only once.
 */
package com.sybelio.teacher.view.banner;

import android.support.v4.view.ViewPager;

class LoopPageChangeListener implements ViewPager.OnPageChangeListener {
    final CBLoopViewPager pager ;

    private float lastOffset ;

    LoopPageChangeListener(CBLoopViewPager pager) {
        this.pager = pager;
        // The value -1 matches no real index, so the first selection is always forwarded.
        lastOffset = -1;
    }

    @Override
    public void onPageSelected(int position) {
        position = pager.bannerAdapter.getRealPosition(position);

        if(lastOffset != position) {
            lastOffset = position;
            if (pager.pageChangeListener != null) {
                pager.pageChangeListener.onPageSelected(position);
            }

        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        if (pager.pageChangeListener != null) {
            position = pager.bannerAdapter.getRealPosition(position);
            // On the last real page, offsets are not passed on. Past halfway, the code reports
            // page 0 with no offset; otherwise it reports the last page with no offset. For
            // example, with 3 pages at index 2 and an offset of 0.7, it reports (0, 0, 0).
            if (position != pager.bannerAdapter.getRealCount() - 1) {
                pager.pageChangeListener.onPageScrolled(position, positionOffset,
                        positionOffsetPixels);
            } else {
                if (positionOffset > .5) {
                    pager.pageChangeListener.onPageScrolled(0, 0, 0);
                } else {
                    pager.pageChangeListener.onPageScrolled(position, 0, 0);
                }
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if(pager.pageChangeListener != null){
            pager.pageChangeListener.onPageScrollStateChanged(state);
        }
    }
}
