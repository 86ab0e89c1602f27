/*
 * Tests two tab views bound to a ViewPager. PagerSlidingTabStrip builds one TextView tab per page
 * from the adapter's page titles; TeacherSlidingTabView uses a container of tabs that the caller
 * adds. In both cases the recorder listener set on the tab view must receive each page change, and
 * the tab for the current page must be marked selected.
 */
package com.sybelio.teacher.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TabStripsTest {

    /**
     * Collects selected-page events as strings; each test gets a fresh list.
     */
    private final List<String> pages = new ArrayList<String>();

    private final ViewPager.SimpleOnPageChangeListener recorder = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            pages.add("selected " + position);
        }
    };

    /**
     * Builds a pager with one plain View per title, and the strip reads getPageTitle for its tab
     * text. isViewFromObject compares identity because instantiateItem returns the page view
     * itself as the key.
     */
    private static ViewPager pager(Activity activity, final String... titles) {
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        return pager;
    }

    @Test
    public void pagerStripMakesOneTabPerPageAndATapTurnsThePage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewPager pager = pager(activity, "语文", "数学", "英语");
        PagerSlidingTabStrip strip = new PagerSlidingTabStrip(activity);
        strip.setViewPager(pager);
        // The listener is set on the strip, not on the pager, so the recorded event shows that the
        // strip passes page changes on.
        strip.setOnPageChangeListener(recorder);
        assertEquals(3, strip.getTabCount());
        assertEquals("数学", ((TextView) strip.getTabAt(1)).getText().toString());

        // Tapping tab 2 turns the pager, marks that tab selected and sends exactly one selected
        // event.
        strip.getTabAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertTrue(strip.getTabAt(2).isSelected());
        assertEquals("[selected 2]", pages.toString());
    }

    @Test
    public void slidingTabViewPassesPageChangesToItsListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewPager pager = pager(activity, "一", "二");
        TeacherSlidingTabView tabs = new TeacherSlidingTabView(activity);
        // The two TextViews in this container act as the view's tabs, one per page.
        LinearLayout container = new LinearLayout(activity);
        container.addView(new TextView(activity));
        container.addView(new TextView(activity));
        tabs.addView(container);
        tabs.setViewPager(pager);
        tabs.setPageChangeListener(recorder);

        // The pager is moved directly rather than through a tab. The change still reaches the
        // recorder and selects the second child of the container.
        pager.setCurrentItem(1);
        assertEquals("[selected 1]", pages.toString());
        assertTrue(container.getChildAt(1).isSelected());
    }
}
