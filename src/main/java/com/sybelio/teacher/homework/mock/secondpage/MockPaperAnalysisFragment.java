/*
 * Shows paper statistics for one class and exam as swipeable pages under a sliding tab strip, with
 * an error view that switches between loading, error and success. Ids come from the activity
 * intent, the request goes out at the end of onViewCreated, and the presenter answers through the
 * View2 methods: onRefresh rebuilds pager and tabs, while showMessage offers a tap to retry.
 * Whether the statistics carry an exam report URL decides which page sits at each position.
 */
package com.sybelio.teacher.homework.mock.secondpage;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sybelio.views.ViewPagerFixed;
import com.sybelio.teacher.R;
import com.sybelio.teacher.common.MVPFragment;
import com.sybelio.teacher.common.MvpView;
import com.sybelio.teacher.common.Presenter;
import com.sybelio.teacher.homework.mock.paperanalysis.MockKnowledgeAnalysisFragment;
import com.sybelio.teacher.homework.mock.paperanalysis.MockScoreAnalysisFragment;
import com.sybelio.teacher.homework.mock.paperanalysis.MockScoreDistributionFragment;
import com.sybelio.teacher.homework.mock.paperanalysis.MockTotalScoreFragment;
import com.sybelio.teacher.homework.mock.secondpage.contract.PaperStatisticsContract;
import com.sybelio.teacher.homework.mock.secondpage.presenter.PaperStatisticsPresenter;
import com.sybelio.teacher.module.webview.TeacherCommonWebViewFragment;
import com.sybelio.teacher.view.LoadStateListener;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherSlidingTabView;
import com.sybelio.utils.StringUtils;

import java.lang.reflect.Field;

public class MockPaperAnalysisFragment extends MVPFragment implements ViewPager.OnPageChangeListener,
		PaperStatisticsContract.View2, LoadStateListener {
	
	/**
	 * Both start empty and become null in onCreate if the intent lacks the key, since
	 * getStringExtra returns null for a missing extra.
	 */
	String clazzId = "";
	String examId = "";
	
	TeacherSlidingTabView tabView;
	private MyViewPagerAdapter adapter;
	private ViewPagerFixed viewPager;
	
	private TeacherCustomErrorInfoView errorView;
	
	private int loadState = 0;
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		clazzId = getActivity().getIntent().getStringExtra("key_clazz_id");
		examId = getActivity().getIntent().getStringExtra("key_exam_id");
	}
	
	
	@Override
	protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) 
	{
		return LayoutInflater.from(context).inflate(R.layout.fragment_mock_paper_analysis_layout, null, false);
	}
	
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) 
	{
		super.onViewCreated(view, savedInstanceState);
		
		tabView = (TeacherSlidingTabView)view.findViewById(R.id.mock_sliding_tab_view);
		tabView.setManualMode(false);
		
		errorView = (TeacherCustomErrorInfoView)view.findViewById(R.id.mock_error_view);
		
		// The pager is the last view looked up, and the statistics request follows it because the
		// view methods that answer the request use all of these fields.
		viewPager = (ViewPagerFixed) view.findViewById(R.id.mock_view_pager);
		viewPager.setScrollable(true);
		
		((PaperStatisticsContract.Presenter) presenter).loadPaperStatistics(clazzId,examId);
	}
	
	/**
	 * Old tabs are cleared first, then the ready callback adds one tab per presenter title and
	 * selects the first.
	 */
	private void setupTabs() {
		tabView.clearTabs();
		this.tabView.setTabsReadyListener(new PaperAnalysisTabCallback(this));
	}
	
	@Override
	public void onRefresh() {
		// Replies that arrive after the fragment has left its activity are dropped, since
		// getChildFragmentManager needs an attached fragment. Each refresh builds a new adapter,
		// so page count and contents follow the latest statistics.
		if (isAdded()) {
			adapter = new MyViewPagerAdapter(getChildFragmentManager());
			tabView.setViewPager(viewPager);
			tabView.setPageChangeListener(this);
			viewPager.setAdapter(adapter);
			setupTabs();
			errorView.setState(TeacherCustomErrorInfoView.ErrorInfoState.SUCCESS);
		}

	}

	@Override
	public void showLoading() {
		if (isAdded() && loadState != 1) {
			errorView.setState(TeacherCustomErrorInfoView.ErrorInfoState.LOADING);
		}
	}

	@Override
	public void onRequest(int type, int loadState) 
	{
	}

	@Override
	public void showError(String value) {
		// Unlike showMessage, this sets an empty message, passes value as the title with clicking
		// turned off, and adds no retry listener.
		if (isAdded()) {
			errorView.setStateWithMessage(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, "");
			errorView.setClickableWithTitle(false, value);
		}
	}


	@Override
	public void showMessage(String value) {
		if (isAdded()) {
			errorView.setStateWithMessage(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, value);
			errorView.setOnClickListener(new PaperAnalysisRetryListener(this));
		}
	}


	@Override
	public void showExamName(String value) 
	{
	}

	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}


	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageSelected(int position) {
	}
	
	@NonNull
	@Override
	protected MvpView createMvpView() {
		return provideMvpView();
	}
	
	@NonNull
	@Override
	protected Presenter createPresenter() {
		return providePresenter();
	}
	
	/**
	 * Protected so a subclass can supply a different view or presenter; createMvpView and
	 * createPresenter return whatever these give.
	 */
	@NonNull
	protected PaperStatisticsContract.View2 provideMvpView() {
		return this;
	}
	
	@NonNull
	protected PaperStatisticsContract.Presenter providePresenter() {
		return new PaperStatisticsPresenter(context);
	}
	
	/**
	 * FragmentStatePagerAdapter saves and drops pages far from view, so getItem can run again for
	 * a revisited position and rebuilds the page from the presenter's current statistics.
	 */
	public class MyViewPagerAdapter extends FragmentStatePagerAdapter 
	{

		public MyViewPagerAdapter(FragmentManager fm) 
		{
			super(fm);
		}

		@Override
		public Fragment getItem(int position) 
		{
			Fragment fragment = null;
			Bundle bundle = new Bundle();;
			// With a report URL the order is web report, total score, distribution, score
			// analysis, knowledge analysis; without one each page moves up a slot. For example,
			// position 3 gives score analysis with a URL and knowledge analysis without, and any
			// position past the last named one also gives knowledge analysis.
			if (!StringUtils.isEmpty(((PaperStatisticsContract.Presenter) presenter).getPaperStatistics().examReportUrl)) 
			{
				if (position == 0) {
					fragment = new TeacherCommonWebViewFragment();
				} else if (position == 1) {
					fragment = new MockTotalScoreFragment();
				} else if (position == 2) {
					fragment = new MockScoreDistributionFragment();
				} else if (position == 3) {
					fragment = new MockScoreAnalysisFragment();
				} else {
					fragment = new MockKnowledgeAnalysisFragment();
				}
				
				if (position == 0) 
				{
					// The report page gets the value 8 under key_show_title and the URL to load;
					// every other page gets the whole statistics object and the exam id.
					bundle.putInt("key_show_title", 8);
					bundle.putString("key_load_url", ((PaperStatisticsContract.Presenter) presenter).getPaperStatistics().examReportUrl);
				}
				else 
				{
					bundle.putSerializable("key_paper_item", ((PaperStatisticsContract.Presenter) presenter).getPaperStatistics());
					bundle.putString("key_exam_id", examId);
				}
				
				fragment.setArguments(bundle);
				
				return fragment;
			} 
			else 
			{
				if (position == 0) {
					fragment = new MockTotalScoreFragment();
				} else if (position == 1) {
					fragment = new MockScoreDistributionFragment();
				} else if (position == 2) {
					fragment = new MockScoreAnalysisFragment();
				} else {
					fragment = new MockKnowledgeAnalysisFragment();
				}
				
				bundle.putSerializable("key_paper_item", ((PaperStatisticsContract.Presenter) presenter).getPaperStatistics());
				bundle.putString("key_exam_id", examId);
				fragment.setArguments(bundle);
				
				return fragment;
			}
		}

		/**
		 * Reads the same title list as the tab callback, so the strip and the pager have equal
		 * entry counts.
		 */
		@Override
		public int getCount() {
			return ((PaperStatisticsContract.Presenter) presenter).getTabTitles().size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Fragment fragment = (Fragment) super.instantiateItem(container, position);
			// Give the restored state bundle the fragment's class loader so its contents can be unmarshalled
			try {
				// getDeclaredField looks only at the page class's direct superclass; if that class
				// lacks mSavedFragmentState, NoSuchFieldException is caught and logged and the
				// page is returned unchanged.
				Field fSavedFragmentState = fragment.getClass().getSuperclass().getDeclaredField("mSavedFragmentState");
				if (fSavedFragmentState != null) {
					Bundle savedFragmentState = null;
					fSavedFragmentState.setAccessible(true);
					savedFragmentState = (Bundle) fSavedFragmentState.get(fragment);
					if (savedFragmentState != null) {
						savedFragmentState.setClassLoader(fragment.getClass().getClassLoader());
					}
					fSavedFragmentState.setAccessible(false);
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
