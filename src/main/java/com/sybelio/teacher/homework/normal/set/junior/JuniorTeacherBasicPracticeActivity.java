/*
 * Shows a paged list of practice items for the teacher's homework setup, with a tab strip, a cart
 * bar and a loading or error overlay. The MVP base class gets its presenter from createPresenter,
 * and initView hands the intent extras to that presenter's initData. The presenter then calls back
 * into showLoading, showTabs, showItems, setTitle and the other view methods. Swiping the pager
 * and clicking a tab both update currentIndex, so the two stay in step. Event 1007 only marks the
 * page for a refresh, which runs at the next onResume; event 1023 finishes the activity.
 */
package com.sybelio.teacher.homework.normal.set.junior;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.JuniorTeacherBasicPracticeItem;
import com.sybelio.teacher.common.MVPActivity;
import com.sybelio.teacher.common.MvpPresenter;
import com.sybelio.teacher.common.MvpView;
import com.sybelio.teacher.common.TeacherConfigManager;
import com.sybelio.teacher.homework.normal.set.junior.contract.JuniorTeacherBasicPracticeContract;
import com.sybelio.teacher.homework.normal.set.junior.presenter.JuniorTeacherBasicPracticePresenter;
import com.sybelio.teacher.view.TeacherCartView;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView.ErrorState;
import com.sybelio.teacher.view.TeacherSlidingTabView;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class JuniorTeacherBasicPracticeActivity extends MVPActivity
		implements ViewPager.OnPageChangeListener, View.OnClickListener,
		JuniorTeacherBasicPracticeContract.View, TeacherSlidingTabView.TabClickListener {

	private TeacherCommonHeaderView header;
	private ViewPager viewPager;
	TeacherSlidingTabView tabView;
	private MyViewPagerAdapter pagerAdapter;
	private TeacherCartView cartView;
	private TeacherCustomErrorInfoView errorView;
	
	/**
	 * Written by onPageSelected and onTabClick, and read only once, in initView, before the
	 * adapter is attached.
	 */
	int currentIndex = 0;	//当前页面索引
	/**
	 * Set by event 1007 in onEvent and cleared in onResume right after the presenter's refresh, so
	 * several such events while paused lead to a single refresh.
	 */
	private boolean pendingRefresh = false; //是否刷新页面

	@Override
	@android.support.annotation.MainThread
	protected MvpPresenter createPresenter() {
		return newPresenter();
	}

	@Override
	@android.support.annotation.MainThread
	protected MvpView createMvpView() {
		return provideView();
	}

	/**
	 * initView and onResume cast the inherited presenter field to the contract's Presenter type,
	 * so any override must return an object of that type.
	 */
	@android.support.annotation.MainThread
	protected JuniorTeacherBasicPracticeContract.Presenter newPresenter() {
		return new JuniorTeacherBasicPracticePresenter(this);
	}

	@android.support.annotation.MainThread
	protected JuniorTeacherBasicPracticeContract.View provideView() {
		return this;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_layout_junior_teacher_basic_practice;
	}

	@Override
	protected void initView() {
		super.initView();
		registerEvents();
		
		// 标题栏
		header = (TeacherCommonHeaderView) findViewById(R.id.junior_teacher_basic_practice_title);
		header.setHeaderClickListener(new BackListener(this));
		
		// ViewPager页面
		viewPager = (ViewPager) findViewById(R.id.junior_teacher_basic_practice_pager_view);
		viewPager.setCurrentItem(currentIndex);
		// Keeps two pages on each side of the current one alive, so nearby fragments are not
		// rebuilt while swiping.
		viewPager.setOffscreenPageLimit(2);
		pagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		
		// 标签页面
		tabView = (TeacherSlidingTabView) findViewById(R.id.junior_teacher_basic_practice_sliding_view);
		tabView.setTabClickListener(this);
		tabView.setViewPager(viewPager);
		// Page changes reach this activity through the tab view rather than the pager, and
		// onPageSelected then highlights the matching tab.
		tabView.addOnPageChangeListener(this);
		
		// 购物车
		cartView = (TeacherCartView) findViewById(R.id.teacher_cart_view);
		cartView.setPreviewText("提交题目");
		// The extra button and the second preview text appear only when a practice config exists
		// and its button_hide flag is false; a null config hides the button and keeps the first
		// preview text.
		if (TeacherConfigManager.getInstance().getPracticeConfig() != null &&
				!TeacherConfigManager.getInstance().getPracticeConfig().button_hide) {
			cartView.setAddMoreVisible(true);
			cartView.setAddMoreText("体验作业");
			cartView.setAddMoreBackground(R.drawable.teacher_cart_round_corner_more_bg_blue);
			cartView.setAddMoreTextColor(Color.parseColor("#FFFFFFFF"));
			cartView.setPreviewText("布置作业");
		} else {
			cartView.setAddMoreVisible(false);
		}
		
		// 错误页面
		errorView = (TeacherCustomErrorInfoView) findViewById(R.id.teacher_common_error_view);
		
		((JuniorTeacherBasicPracticeContract.Presenter) presenter).initData(getIntent().getExtras());
	}

	@Override
	public void showLoading() {
		// Each view callback returns early once the activity is finishing, so a late presenter
		// answer does not touch the views of a closing screen.
		if (isFinishing()) {
			return;
		}
		errorView.setState(ErrorState.LOADING);
	}

	@Override
	public void hideLoading(String msg) {
	}

	@Override
	public void showSuccess(String msg) {
		if (isFinishing()) {
			return;
		}
		errorView.setState(ErrorState.SUCCESS);
	}

	@Override
	public void showError(String msg, int errId) {
		if (isFinishing()) {
			return;
		}
		errorView.setState(ErrorState.ERROR);
		errorView.setMessage(msg);
		errorView.setRetryListener(new PracticeRetryListener(this));
	}

	@Override
	public void showTabs(ArrayList<String> tabs) {
		if (isFinishing()) {
			return;
		}
		// A null or empty list hides the tab strip; otherwise old tabs are cleared and the titles
		// go to a PracticeTabsListener registered as the tabs-ready listener.
		if (tabs == null || tabs.size() == 0) {
			tabView.setVisibility(View.GONE);
		} else {
			tabView.setVisibility(View.VISIBLE);
			tabView.clearTabs();
			tabView.setTabsReadyListener(new PracticeTabsListener(this, tabs));
		}
	}

	@Override
	public void showItems(ArrayList<JuniorTeacherBasicPracticeItem> items) {
		if (isFinishing()) {
			return;
		}
		// Because getItemPosition always answers POSITION_NONE, this notify rebuilds every page
		// from the new list instead of keeping stale fragments.
		pagerAdapter.setItems(items);
		pagerAdapter.notifyDataSetChanged();
	}

	@Override
	public void setTitle(String text) {
		if (isFinishing()) {
			return;
		}
		header.setTitle(text);
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		currentIndex = position;
		tabView.selectTab(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
	
	@Override
	public void onTabClick(View view, int position) {
		try {
			// Moving the pager also fires onPageSelected, which sets the same index and selects
			// the tab.
			viewPager.setCurrentItem(position);
			currentIndex = position;
		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View v) {
	}
	
	/*
	 * ViewPager页面适配器
	 */
	public class MyViewPagerAdapter extends FragmentStatePagerAdapter {
		/**
		 * Null until showItems runs, so getCount reports zero pages before the presenter delivers
		 * data.
		 */
		private ArrayList<JuniorTeacherBasicPracticeItem> items = null;

		public MyViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}
		
		@Override
		public int getItemPosition(Object object) {
			// Tells the pager that every existing page is out of date, so each data change
			// recreates all page fragments.
			return PagerAdapter.POSITION_NONE;
		}

		@Override
		public Fragment getItem(int position) {

			Fragment fragment = new JuniorTeacherBasicPracticeInfoFragment();
			Bundle bundle = new Bundle();
			// If the position is out of range or no items have arrived, the fragment gets no
			// arguments and its item field stays null.
			if (position >= 0 && items != null && position < items.size()) {
				bundle.putSerializable("junior_basic_practice_info",
						items.get(position));
				fragment.setArguments(bundle);
			}

			return fragment;
		}

		@Override
		public int getCount() {
			return items == null ? 0 : items.size();
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
		    Fragment fragment = (Fragment) super.instantiateItem(container, position);
		    try {
		    	// Reads the saved-state Bundle from a field of the fragment's direct superclass
		    	// and sets its class loader to the fragment's own loader before that state is
		    	// read. The field is looked up one level up only; if it is not declared there,
		    	// NoSuchFieldException is logged and the fragment is returned unchanged.
		    	Field field = fragment.getClass().getSuperclass().getDeclaredField("mSavedFragmentState");
			    if (field != null) {
					field.setAccessible(true);
					Bundle savedState = (Bundle) field.get(fragment);
					if (savedState != null) {
						savedState.setClassLoader(fragment.getClass()
								.getClassLoader());
					}
					// Restores the field's accessibility after reading it.
					field.setAccessible(false);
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

		public void setItems(ArrayList<JuniorTeacherBasicPracticeItem> items) {
			this.items = items;
		}

	}
	
	/*
	 * 添加事件监听
	 */
	private void registerEvents() {
    	// Each code is added here and removed in unregisterEvents, and both codes are handled in
    	// onEvent.
    	EventCenter.addEventListener(1007, this);
    	EventCenter.addEventListener(1023, this);
	}
	
	/*
	 * 删除事件监听
	 */
	private void unregisterEvents() {
		EventCenter.removeEventListener(1007, this);
    	EventCenter.removeEventListener(1023, this);
	}
	
	@Override
	public void onEvent(EventCenter.Event event) {
		if (isFinishing()) {
			return;
		}
		// Codes other than 1007 and 1023 are ignored.
		switch (event.code) {
		case 1007: // 需要刷新页面
			pendingRefresh = true;
			break;
		case 1023: // 关闭页面
			finish();
			break;
		}
	}
	
	/*
	 * 页面恢复时，检查是否需要刷新页面
	 */
    @Override
	protected void onResume() {
    	// The refresh runs before super.onResume, and the flag is reset only after the presenter's
    	// refresh call returns.
    	if (pendingRefresh) {
    		((JuniorTeacherBasicPracticeContract.Presenter) presenter).refresh();
    		pendingRefresh = false;
    	}
		super.onResume();
	}
	
	@Override
	public void finish() {
		// Listeners are removed here and again in onDestroy, so events stop once finish() is
		// called.
		unregisterEvents();
		super.finish();
	}

	@Override
	protected void onDestroy() {
		unregisterEvents();
		super.onDestroy();
	}
}
