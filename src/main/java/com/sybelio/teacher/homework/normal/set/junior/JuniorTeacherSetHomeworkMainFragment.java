/*
 * Hosts the junior-school homework-setting screen: a tab strip bound to a pager whose pages come
 * from the tab list passed in the fragment arguments. onViewCreated reads that list and the guide
 * url before building the views, because the adapter and tab setup depend on them. The adapter
 * makes one page per tab and passes each page its tab key and the guide url; a tab keyed "sync"
 * gets a select-array fragment and every other tab gets a detail fragment. Tab clicks and page
 * selections both write currentTab, and page selections also update the tab strip's highlight.
 */
package com.sybelio.teacher.homework.normal.set.junior;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.TeacherSHTabInfo;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherSlidingTabView;
import com.sybelio.utils.StringUtils;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 初中布置作业页面
 */
public class JuniorTeacherSetHomeworkMainFragment extends Fragment implements ViewPager.OnPageChangeListener, View.OnClickListener, TeacherSlidingTabView.TabClickListener {

	TeacherSlidingTabView tabView;
	private ViewPager viewPager;
	private MyViewPagerAdapter pagerAdapter;
	private TeacherCommonHeaderView headerView;

	private String htmlUrl;// 布置作业指导 htmlurl

	/**
	 * Source of both the page count and each page's fragment type; when it is null the pager has
	 * zero pages and the tabs are never initialised.
	 */
	List<TeacherSHTabInfo> tabInfoList;

	/**
	 * Index of the page on show; written by tab clicks and page selection and reset to 0 by
	 * initTabs.
	 */
	int currentTab = 0;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Must run before initViews, since the adapter and the tab check below read tabInfoList
		// and htmlUrl.
		loadArguments();
		initViews(view);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.teacher_layout_set_hw_fragment, container, false);
	}

	private void initViews(View view) {
		headerView = (TeacherCommonHeaderView) view.findViewById(R.id.teacher_set_hm_title);
		headerView.setTitleText("布置作业");
		headerView.setHeaderClickListener(new HeaderBackListener(this));

		viewPager = (ViewPager) view.findViewById(R.id.pager_view);

		tabView = (TeacherSlidingTabView) view.findViewById(R.id.teacher_set_hm_sliding_view);
		tabView.setTabClickListener(this);
		// The tab view is bound to the pager and also forwards page changes to this fragment,
		// which is how onPageSelected keeps the strip in step with swipes.
		tabView.setViewPager(viewPager);
		tabView.setPageChangeListener(this);
		pagerAdapter = new MyViewPagerAdapter(getChildFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(currentTab);
		// Keeps up to two pages on each side of the current one alive, so with three tabs none is
		// destroyed while switching.
		viewPager.setOffscreenPageLimit(2);

		// Tabs are set up only when the arguments carried a tab list.
		if (tabInfoList != null) {
			initTabs();
		}

	}

	@Override
	public void onTabClick(View view, int index) {
		try {
			viewPager.setCurrentItem(index);
			currentTab = index;
		} catch (Exception e) {
		}
	}

	private void loadArguments() {
		Bundle args = getArguments();
		tabInfoList = args.getParcelableArrayList("junior_sethomework_tab_info");
		htmlUrl = args.getString("junior_sethomework_html_url");
	}

	@Override
	public void onClick(View v) {
	}

	private void initTabs() {
		// Clears old tabs and resets the current index before registering the listener that the
		// tab view calls once its tabs are ready.
		tabView.clearTabs();
		currentTab = 0;
		tabView.setTabsReadyListener(new TabSelectListener(this));
	}

	public class MyViewPagerAdapter extends FragmentStatePagerAdapter {

		public MyViewPagerAdapter(FragmentManager fragmentManager) {
			super(fragmentManager);
		}

		@Override
		public Fragment getItem(int position) {
			// Falls back to a detail fragment with no arguments when the position is out of range
			// or there is no tab list.
			Fragment actFrag = new JuniorTeacherSetHomeworkDetailFragment();
			Bundle bundle = new Bundle();
			if (position >= 0 && tabInfoList != null && position < tabInfoList.size()) {
				TeacherSHTabInfo tabInfo = tabInfoList.get(position);
				// For example, keys "sync" and any other key give a
				// JuniorTeacherSelectArrayFragment and a detail fragment respectively, and both
				// receive the same two arguments.
				if (StringUtils.isEqual(tabInfo.getKey(), "sync")) {
					actFrag = new JuniorTeacherSelectArrayFragment();
				}
				bundle.putString("intent_tab_type", tabInfo.getKey());
				bundle.putString("junior_sethomework_html_url", htmlUrl);
				actFrag.setArguments(bundle);
			}
			return actFrag;
		}

		@Override
		public int getCount() {
			return tabInfoList == null ? 0 : tabInfoList.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Fragment fragment = (Fragment) super.instantiateItem(container, position);
			// Restores the fragment's class loader on its saved state so parcelables can be read back
			try {
				// The field is looked up only on the direct superclass of the page's class; if it
				// is not declared there, the lookup throws NoSuchFieldException, which is printed,
				// and the fragment is returned unchanged.
				Field f = fragment.getClass().getSuperclass().getDeclaredField("mSavedFragmentState");
				if (null != f) {
					f.setAccessible(true);
					Bundle b = (Bundle) f.get(fragment);
					if (null != b) {
						b.setClassLoader(fragment.getClass().getClassLoader());
					}
					// Accessibility is switched back off once the class loader is set.
					f.setAccessible(false);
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

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int position) {
		// Swipes update both the stored index and the highlighted tab, mirroring what onTabClick
		// does for clicks.
		currentTab = position;
		tabView.selectTab(position);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}
}
