/*
 * Shows a grid of picture-book series with a search entry, a header and a cart bar, in an MVP
 * setup where RecommendReadingPresenter does the work and this activity is the view. During
 * initView the launching intent's extras are handed to the presenter. The contract callbacks then
 * receive the grid adapter and the title and switch the error view between loading, success and
 * error. Clicks on the search area and on grid items are forwarded to the presenter. The activity
 * also listens for event 1023, which closes it, and 1071, which opens the homework array screen
 * using values from HomeworkDataStore.
 */
package com.sybelio.teacher.homework.normal.set.type.picturebooks;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.R;
import com.sybelio.teacher.common.MVPActivity;
import com.sybelio.teacher.common.MvpView;
import com.sybelio.teacher.common.Presenter;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.homework.normal.set.primary.PrimarySelectHomeworkArrayActivity;
import com.sybelio.teacher.homework.normal.set.type.picturebooks.contract.PictureBookSeriesContract;
import com.sybelio.teacher.homework.normal.set.type.picturebooks.reading.RecommendReadingPresenter;
import com.sybelio.teacher.view.CustomToast;
import com.sybelio.teacher.view.PrimaryTeacherNormalCartView;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.utils.StringUtils;

public class PictureBookSeriesActivity extends MVPActivity
		implements View.OnClickListener, AdapterView.OnItemClickListener, PictureBookSeriesContract.View, TeacherCommonHeaderView.HeaderClickListener {

	private TeacherCommonHeaderView header;
	private View searchLayout;
	private GridView seriesGrid;
	private TeacherCustomErrorInfoView errorView;
	private PrimaryTeacherNormalCartView cartView;

	@NonNull
	@Override
	protected Presenter createPresenter() {
		// Delegates to createSeriesPresenter, which a subclass can override to supply a different
		// presenter.
		return createSeriesPresenter();
	}

	@NonNull
	@Override
	protected MvpView createMvpView() {
		// Delegates to getSeriesView, which a subclass can override to supply a different view.
		return getSeriesView();
	}

	@NonNull
	protected RecommendReadingPresenter createSeriesPresenter() {
		return new RecommendReadingPresenter(this);
	}

	@NonNull
	protected PictureBookSeriesContract.View getSeriesView() {
		return this;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_picture_books_series;
	}

	@Override
	protected void initView() {
		super.initView();
		header = (TeacherCommonHeaderView) findViewById(R.id.teacher_picture_book_title);
		header.setRightText("布置历史");
		header.setClickListener(this);
		searchLayout = findViewById(R.id.teacher_search_layout);
		searchLayout.setOnClickListener(this);
		seriesGrid = (GridView) findViewById(R.id.teacher_series_info_layout);
		seriesGrid.setOnItemClickListener(this);
		errorView = (TeacherCustomErrorInfoView) findViewById(R.id.teacher_picture_book_series_error_view);
		cartView = (PrimaryTeacherNormalCartView) findViewById(R.id.teacher_cart_view);
		cartView.setAddMoreVisible(true);
		// With no intent or no extras, handleArguments is never called.
		if (getIntent() != null) {
			Bundle arguments = getIntent().getExtras();
			if (arguments != null) {
				((PictureBookSeriesContract.Presenter) presenter).handleArguments(arguments);
			}
		}
		// Registrations are released in finish() and again in onDestroy().
		registerEvents();
	}

	private void registerEvents() {
		EventCenter.register(1023, this);
		EventCenter.register(1071, this);
	}

	@Override
	public void onClick(View view) {
		// Clicks that arrive while finishing are dropped, so the presenter is not asked to open
		// screens from a closing activity.
		if (isFinishing()) {
			return;
		}
		switch (view.getId()) {
			case R.id.teacher_search_layout:
				((PictureBookSeriesContract.Presenter) presenter).openSearch();
				break;
		}
	}

	@Override
	public void onHeaderClick(int index) {
		// Index 0 closes this screen and index 1 opens the history screen; other indexes do
		// nothing.
		if (index == 0) {
			finish();
		} else if (index == 1) {
			startActivity(new Intent(PictureBookSeriesActivity.this, PictureBookHistoryActivity.class));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// The grid position is passed unchanged to the presenter.
		if (isFinishing()) {
			return;
		}
		((PictureBookSeriesContract.Presenter) presenter).openCategory(position);
	}

	@Override
	public void showMessage(String title) {
		// Unlike the other view callbacks, this one shows its toast even while the activity is
		// finishing.
		CustomToast.showToast(title).show();
	}

	@Override
	public void showLoadingState(String subtitle) {
		if (isFinishing()) {
			return;
		}
		errorView.setState(TeacherCustomErrorInfoView.ErrorInfoState.LOADING);
	}

	@Override
	public void showSuccessState(String suffix) {
		if (isFinishing()) {
			return;
		}
		errorView.setState(TeacherCustomErrorInfoView.ErrorInfoState.SUCCESS);

	}

	@Override
	public void showLoadError(String noticeWithCount, int count) {
		if (isFinishing()) {
			return;
		}
		errorView.setState(TeacherCustomErrorInfoView.ErrorInfoState.ERROR);
		errorView.setInfo(noticeWithCount);
		// Each error installs a new click listener on the error view's root.
		errorView.setRootClickListener(new PictureBookSeriesActionClickListener(this));
	}

	@Override
	public void setAdapter(BaseAdapter adapter) {
		// A null adapter is ignored and the grid keeps its current one.
		if (adapter != null) {
			seriesGrid.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onEvent(EventCenter.Event event) {
		if (isFinishing()) {
			return;
		}
		switch (event.code) {
			case 1023:
				finish();
				break;
			case 1071:
				// Every extra for the homework array screen is read from the shared
				// HomeworkDataStore when the event arrives; from_first_page is always false.
				HomeworkDataStore dataStore = HomeworkDataStore.getInstance();
				Intent intent = new Intent(PictureBookSeriesActivity.this, PrimarySelectHomeworkArrayActivity.class);
				intent.putExtra("key_subject", dataStore.getCurrentSectionId());
				intent.putExtra("key_clazz_and_group_id", dataStore.getClazzGroupIds());
				intent.putExtra("key_clazz_id", dataStore.getClazzIds());
				intent.putExtra("key_clazz_level", dataStore.getPageIndex());
				intent.putExtra("key_term_type", dataStore.getPageCount());
				intent.putExtra("key_title", "布置作业");
				intent.putExtra("from_first_page", false);
				startActivity(intent);
				break;
		}
	}

	@Override
	public void showTitle(String title) {
		if (isFinishing()) {
			return;
		}
		// An empty title leaves the current header title unchanged.
		if (header != null && !StringUtils.isEmpty(title)) {
			header.setTitle(title);
		}
	}

	@Override
	public void finish() {
		super.finish();
		unregisterEvents();
	}

	@Override
	protected void onDestroy() {
		unregisterEvents();
		super.onDestroy();
	}

	private void unregisterEvents() {
		EventCenter.unregister(1023, this);
		EventCenter.unregister(1071, this);
	}

}
