/*
 * Shows recommended classes as tabs over a pager with swiping disabled, one fragment per class.
 * setRecommendList keeps only classes that fit the teacher's subject, refreshes the pager adapter
 * and rebuilds the tabs. Tab clicks move the pager, page selection highlights the tab, and
 * currentIndex tracks both. setFragmentManager must be called before setRecommendList, because the
 * adapter is created from that manager on first use and then used without a null check. Each page
 * is an English or Math picture-book fragment, chosen by the subject read at refresh time.
 */
package com.sybelio.teacher.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.ClazzListInfoBean;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.main.PrimaryTeacherFirstPageFragment;
import com.sybelio.teacher.main.activity.EnglishTeacherPictureBooksFragment;
import com.sybelio.teacher.main.activity.MathTeacherPictureBooksFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class TeacherHotRecommendView extends LinearLayout implements ViewPager.OnPageChangeListener, TeacherSlidingTabView.TabClickListener {

    Context context;
    TeacherSlidingTabView slidingTabView;
    private NoScrollViewPager viewPager;
    List<ClazzListInfoBean.ClazzListBean> recommendList;
    private MyViewPagerAdapter pagerAdapter;
    private String subject;
    private FragmentManager fragmentManager;

    public TeacherHotRecommendView(Context context) {
        super(context, null);
    }

    public TeacherHotRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

    }

    int currentIndex = 0;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        slidingTabView = (TeacherSlidingTabView) findViewById(R.id.hot_recommend_sliding_view);
        viewPager = (NoScrollViewPager) findViewById(R.id.hot_recommend_pager_view);
        // With swipes turned off, pages change only through tab clicks and setCurrentItem.
        viewPager.setNoScroll(true);
        slidingTabView.setEqualWidth(false);
        slidingTabView.setTabClickListener(this);
        slidingTabView.setViewPager(viewPager);
        slidingTabView.setPageChangeListener(this);
    }

    public void setRecommendList(List<ClazzListInfoBean.ClazzListBean> recommendList) {
        ensureAdapter();

        // The subject is read again on every refresh, and it also decides which fragment class
        // getItem builds.
        subject = TeacherInfoData.getInstance().getTeacherInfoItem().subject;

        // The list object is reused and cleared, so the adapter, which reads this field, sees the
        // new contents in place.
        if (this.recommendList == null) {
            this.recommendList = new ArrayList<ClazzListInfoBean.ClazzListBean>();
        } else {
            this.recommendList.clear();
        }

        for (ClazzListInfoBean.ClazzListBean clazzListBean : recommendList) {
            // && binds tighter than ||, so a class is kept when the subject is ENGLISH with level
            // readings and at least one recommended picture book, or when the subject is MATH with
            // mental arithmetic. For example, an ENGLISH class with an empty picture-book list is
            // dropped.
            if ("ENGLISH".equals(subject) && clazzListBean.includeLevelReadings && clazzListBean.recommendPictureBooks != null && clazzListBean.recommendPictureBooks.size() > 0 || "MATH".equals(subject) && clazzListBean.includeMentalArithmetic) {
                this.recommendList.add(clazzListBean);
            }

        }

        pagerAdapter.notifyDataSetChanged();

        updateTabVisibility();
    }

    private void ensureAdapter() {

        // The adapter is created only once, and only when a manager is present; without a manager,
        // pagerAdapter stays null.
        if (fragmentManager != null && pagerAdapter == null) {
            pagerAdapter = new MyViewPagerAdapter(fragmentManager);
            viewPager.setAdapter(pagerAdapter);
        }
    }

    public class MyViewPagerAdapter extends FragmentStatePagerAdapter {
        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int index) {
            Fragment fragment = new EnglishTeacherPictureBooksFragment();
            Bundle bundle = new Bundle();
            // Each item is passed as a Parcelable, so the list elements must implement Parcelable
            // or this cast throws. The same bundle is used whichever fragment class is picked.
            bundle.putParcelable(PrimaryTeacherFirstPageFragment.hotRecommendKey, (Parcelable) recommendList.get(index));

            if ("MATH".equals(subject)) {
                fragment = new MathTeacherPictureBooksFragment();
            }
            fragment.setArguments(bundle);
            return fragment;

        }

        @Override
        public int getCount() {
            return recommendList == null ? 0 : recommendList.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged,
            // so a new list does not show stale fragments.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);

            try {
                // Reaches the saved-state bundle declared on the fragment's direct superclass and
                // sets the fragment's class loader on it, so restored state holding app
                // Parcelables can be unparcelled. If the superclass lacks that field, the error is
                // printed and the fragment is returned unchanged.
                Field mField = fragment.getClass().getSuperclass().getDeclaredField("mSavedFragmentState");
                if (mField != null) {
                    mField.setAccessible(true);
                    Bundle mBundle = (Bundle) mField.get(fragment);
                    if (mBundle != null) {
                        mBundle.setClassLoader(fragment.getClass().getClassLoader());
                    }
                    mField.setAccessible(false);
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

    public void setFragmentManager(FragmentManager fm) {
        this.fragmentManager = fm;
    }

    private void updateTabVisibility() {
        // After setRecommendList the list is never null, so the tabs are shown and rebuilt even
        // when no class passed the filter.
        if (recommendList != null) {
            slidingTabView.setVisibility(VISIBLE);
            resetTabs();
        } else {
            slidingTabView.setVisibility(GONE);
        }
    }

    @Override
    public void onTabClick(View view, int tabIndex) {
        try {
            viewPager.setCurrentItem(tabIndex);
            currentIndex = tabIndex;
        } catch (Exception e) {

        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        currentIndex = position;
        slidingTabView.selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    private void resetTabs() {
        slidingTabView.clearTabs();
        currentIndex = 0;
        // currentIndex goes back to the first tab whenever the tabs are rebuilt.
        slidingTabView.setTabsReadyListener(new HotRecommendTabBuilder(this));
    }

}
