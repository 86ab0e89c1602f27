/*
 * Shows a two-page pager under a tab strip and a header, and keeps the selected tab and the
 * visible page in step. A page swipe updates currentPosition, re-selects the matching tab and
 * reports a statistics event for it. A tab tap moves the pager and records the same index. The
 * inner adapter builds the exercise detail page at index 0 and the workbook page at index 1. It
 * also restores the class loader on each page's saved state Bundle when a page is instantiated.
 */
package com.sybelio.teacher.activity.sethomework;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sybelio.teacher.R;
import com.sybelio.teacher.statistics.StatisticsTracker;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherSetHmTabView;

import java.lang.reflect.Field;

public class TeacherSetHomeFragmentMain extends Fragment implements
        ViewPager.OnPageChangeListener, View.OnClickListener, TeacherSetHmTabView.OnTabSelectedListener {

    private ViewPager viewPager;
    private MyViewPagerAdapter adapter;
    private TeacherSetHmTabView tabView;

    /**
     * Index of the page last selected, written by both onPageSelected and onTabSelected. initViews
     * reads it once, as the starting page and as the offscreen page limit.
     */
    private int currentPosition = 0;
    private TeacherCommonHeaderView headerView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.teacher_layout_set_hw_fragment,
                container, false);
    }

    private void initViews(View rootView) {

        tabView = (TeacherSetHmTabView) rootView
                .findViewById(R.id.teacher_set_hm_fra_tab);
        viewPager = (ViewPager) rootView.findViewById(R.id.pager_view);
        tabView.setIcons(R.drawable.teacher_tbzsd_icon,
                R.drawable.teacher_jf_icon);
        tabView.setTabBackgrounds(R.drawable.shape_teacher_set_book_select,
                R.drawable.shape_teacher_set_book_select);
        tabView.setTabListener(this);
        tabView.selectTab(0);
        // The child fragment manager makes the pager's pages children of this fragment rather than
        // of the hosting activity.
        adapter = new MyViewPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);
        viewPager.setCurrentItem(currentPosition);
        viewPager.setOffscreenPageLimit(currentPosition);

        headerView = (TeacherCommonHeaderView) rootView
                .findViewById(R.id.teacher_set_hm_title);
        headerView.setTitle("布置作业");
        headerView.setHeaderClickListener(new BackClickListener(this));
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    /**
     * Fires for swipes. Calling setCurrentItem with a different page normally fires it as well, so
     * a tab tap that changes the page also re-selects the tab and reports the statistic.
     */
    @Override
    public void onPageSelected(int currentItem) {
        currentPosition = currentItem;
        tabView.selectTab(currentItem);
        reportTabStat(currentItem);

    }

    /**
     * Index 0 reports the exercise tab. Every other index, which with two pages means only 1,
     * reports the workbook tab.
     */
    private void reportTabStat(int currentItem) {
        if (currentItem == 0) {
            StatisticsTracker.trackEvent("create_assignment", "tab_exercise");
        } else {
            StatisticsTracker.trackEvent("create_assignment", "tab_workbook_exercise");
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    /**
     * Drives the pager from the tab strip. The index is stored even when the pager is already on
     * that page.
     */
    @Override
    public void onTabSelected(int position) {
        viewPager.setCurrentItem(position);
        currentPosition = position;
    }

    /**
     * Uses a state-saving pager adapter, so pages that leave the pager are destroyed with their
     * state kept, and are rebuilt through getItem and instantiateItem.
     */
    public class MyViewPagerAdapter extends FragmentStatePagerAdapter {
        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Both branches use the workbook class's KEY_SELECT_TAB constant: position 0 gets the
         * exercise detail page with 0, and position 1 gets the workbook page with 1.
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            Bundle args = new Bundle();
            if (position == 0) {
                fragment = new TeacherSetHomeFragmentDetail();
                args.putInt(TeacherSetHomeFragmentWorkbookDetail.KEY_SELECT_TAB, 0);
            } else if (position == 1) {
                fragment = new TeacherSetHomeFragmentWorkbookDetail();
                args.putInt(TeacherSetHomeFragmentWorkbookDetail.KEY_SELECT_TAB, 1);
            }
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass call returns either a restored fragment or a fresh one from getItem.
            // The reflection below then gives its saved state Bundle the loader of the page's own
            // class, so saved Parcelables can be read back with app classes.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // 为已保存的Fragment状态设置正确的ClassLoader
            try {
                // The field is looked up on the direct superclass of the page's class only. If it
                // is not declared there, the NoSuchFieldException is printed and the page is
                // returned unchanged.
                Field mSavedFragmentStateField = fragment.getClass().getSuperclass().getDeclaredField("mSavedFragmentState");
                if (mSavedFragmentStateField != null) {
                    mSavedFragmentStateField.setAccessible(true);
                    Bundle mSavedFragmentStateValue = (Bundle) mSavedFragmentStateField.get(fragment);
                    if (mSavedFragmentStateValue != null) {
                        mSavedFragmentStateValue.setClassLoader(fragment.getClass().getClassLoader());
                    }
                    // Access is turned off again after the read, so the field is opened only for
                    // this one lookup.
                    mSavedFragmentStateField.setAccessible(false);
                }
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            return fragment;
        }

    }
}
