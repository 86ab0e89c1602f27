/*
 * Exercises ConvenientBanner with three text pages built through a HolderFactory. The inner
 * CBLoopViewPager runs over many repeated copies of the pages, and banner.getCurrentItem maps the
 * pager position back to a real page index. Automatic turning is driven by idling the main looper
 * for the interval. setCanLoop(false) shrinks the adapter to the real pages.
 */
package com.sybelio.teacher.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.sybelio.teacher.view.banner.CBLoopViewPager;
import com.sybelio.teacher.view.banner.ConvenientBanner;
import com.sybelio.teacher.view.banner.holder.HolderFactory;
import com.sybelio.teacher.view.banner.holder.BannerPageHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConvenientBannerTest {

    /**
     * Minimal holder: createView keeps the TextView so bindData can later set the page string on
     * it, which means bindData relies on createView having run first.
     */
    static class TextHolder implements BannerPageHolder<String> {
        TextView view;

        @Override
        public View createView(Context context) {
            view = new TextView(context);
            return view;
        }

        @Override
        public void bindData(Context context, int position, String data) {
            view.setText(data);
        }

        @Override
        public void updatePlaceholder(Context context, int placeholderRes) {
        }
    }

    @Test
    public void bannerPagesThroughItsItemsInALoopAndTurnsByItself() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConvenientBanner<String> banner = new ConvenientBanner<String>(activity);
        activity.setContentView(banner);
        List<String> pages = Arrays.asList("a", "b", "c");
        banner.setPages(new HolderFactory<TextHolder>() {
            @Override
            public TextHolder createHolder() {
                return new TextHolder();
            }
        }, pages, -1).setPageIndicator(new int[] { android.R.drawable.btn_star_big_off, android.R.drawable.btn_star_big_on });

        CBLoopViewPager pager = banner.getViewPager();
        // Looping starts in the second copy of the pages, on the first page.
        assertEquals(3, pager.getCurrentItem());
        // 900 positions are 300 copies of the three pages. Position 3 gives page 0, and the later
        // positions 5 and 6 give pages 2 and 0, which matches position modulo 3.
        assertEquals(900, pager.getAdapter().getCount());
        assertEquals(0, banner.getCurrentItem());

        pager.setCurrentItem(pager.getCurrentItem() + 2, false);
        assertEquals(2, banner.getCurrentItem());
        // The next page after the last one is the first again.
        pager.setCurrentItem(pager.getCurrentItem() + 1, false);
        assertEquals(0, banner.getCurrentItem());

        // After one 5000ms interval the banner has moved one page, from 0 to 1.
        banner.startTurning(5000L);
        ShadowLooper.idleMainLooper(5000L, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(1, banner.getCurrentItem());
        banner.stopTurning();
        // A further full interval after stopTurning still shows page 1, so no turn is left
        // pending.
        ShadowLooper.idleMainLooper(5000L, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(1, banner.getCurrentItem());

        // A single page does not loop: the pager holds just the real pages.
        banner.setCanLoop(false);
        // With looping off, the adapter count equals the three real pages instead of 900.
        assertEquals(3, pager.getAdapter().getCount());
    }
}
