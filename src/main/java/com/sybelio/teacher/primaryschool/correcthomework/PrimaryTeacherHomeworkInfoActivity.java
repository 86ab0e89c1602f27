/*
 * Lists a teacher's homework reports with pull-to-refresh paging, filtered by subject, class and
 * state. Creation requests the report data through ReportCallback. Later list pages are requested
 * by loadPage, and their results come back to onResponse or onLoadFailed on this activity. The
 * filter header calls onFilterSelected, which updates the shared filter fields (clazzFilterType,
 * stateFilterType, selectedClazzId, selectedStateValue, subjectName) and reloads from page 1.
 * Tapping a row opens PrimaryTeacherHomeworkResultDetailActivity with the report URL and a
 * bottom-bar mode; event 1021 reloads the first page, and finishing returns to a fresh
 * MainActivity task.
 */
package com.sybelio.teacher.primaryschool.correcthomework;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;

import cn.jpush.android.api.JPushInterface;

import com.sybelio.app.EventCenter;
import com.sybelio.network.request.BaseResponse;
import com.sybelio.utils.StringUtils;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.adapter.HomeworkAdapter;
import com.sybelio.teacher.api.HomeworkListRequest;
import com.sybelio.teacher.api.ReportRequest;
import com.sybelio.teacher.api.ReportResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.RequestManager;
import com.sybelio.teacher.activity.MainActivity;
import com.sybelio.teacher.bean.NameAndId;
import com.sybelio.teacher.bean.PrimaryTeacherClazzInfo;
import com.sybelio.teacher.bean.PrimaryTeacherClazzItemInfo;
import com.sybelio.teacher.bean.PrimaryTeacherHomeworkInfo;
import com.sybelio.teacher.bean.PrimaryTeacherHomeworkReportInfo;
import com.sybelio.teacher.bean.PrimaryTeacherHomeworkStatusInfo;
import com.sybelio.teacher.bean.SubjectItem;
import com.sybelio.teacher.common.StatisticsTracker;
import com.sybelio.teacher.common.TeacherDataManager;
import com.sybelio.teacher.manager.UserInfoManager;
import com.sybelio.teacher.view.DialogUtils;
import com.sybelio.teacher.view.PrimaryTeacherHomeworkSelectHeadView;
import com.sybelio.teacher.view.PullRefreshListener;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherCustomFooterLoadMoreView;
import com.sybelio.teacher.view.TeacherPullToRefrushFrameLayout;
import com.sybelio.teacher.view.ToastUtils;
import com.yr.pulltorefresh.library.PullToRefreshListView;
import com.yr.pulltorefresh.library.Swipe;

import java.util.ArrayList;
import java.util.List;

public class PrimaryTeacherHomeworkInfoActivity extends MyBaseActivity implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener, RequestCallback,
		PrimaryTeacherHomeworkSelectHeadView.HeadSelectListener, TeacherCommonHeaderView.HeaderListener,
		PullRefreshListener, PullToRefreshListView.ItemEventListener {
	/**
	 * Subject sent with every list request; it starts from the intent extra key_subject and is
	 * replaced when a subject is picked in the header.
	 */
	String subjectName;
	TeacherPullToRefrushFrameLayout refreshLayout;
	HomeworkAdapter homeworkAdapter;
	private Class<?> fragmentOpenType;
	private TeacherCommonHeaderView headerView;
	PrimaryTeacherHomeworkSelectHeadView selectHeadView;
	/**
	 * 1 means the pending request refreshes from page 1 and its result replaces the list; 2 means
	 * it fetches the next page and its result is appended. onResponse and onLoadFailed branch on
	 * the value left by the last loadPage.
	 */
	private int loadMode = 1;
	List<PrimaryTeacherClazzInfo> clazzInfos;
	List<PrimaryTeacherHomeworkStatusInfo> statusInfos;
	private Dialog loadingDialog;
	/**
	 * Row index of the last swipe action on a list item, -1 until one happens.
	 */
	int deletePosition = -1;
	/**
	 * Both filter types hold NO_CLAZZ_FILTER (-1) or CLAZZ_FILTER_ON (1); the state filter reuses
	 * the class constants.
	 */
	int clazzFilterType = -1;
	int stateFilterType = -1;
	/**
	 * Page currently requested: reset to 1 on refresh, incremented before a next-page request and
	 * decremented again when that request fails.
	 */
	int pageNo = 1;
	/**
	 * Group id and status string, read only while the matching filter type is CLAZZ_FILTER_ON.
	 */
	private String selectedClazzId, selectedStateValue;
	private final static int NO_CLAZZ_FILTER = -1;
	private final static int CLAZZ_FILTER_ON = 1;
	private final static String ALL_STATES = "all";
	/**
	 * Domain plus report path from the last response that carried both parts; null until then, and
	 * forwarded to the detail page.
	 */
	private String reportUrl;
	/**
	 * Makes the page_reportdetails_load event fire at most once per activity instance, on the
	 * first non-empty result.
	 */
	private boolean reportShown = false;
	/**
	 * Class choices shown in the filter header: index 0 is the 'all' entry, so entry i maps to
	 * selectedGroupIds entry i - 1.
	 */
	List<NameAndId> clazzNames = new ArrayList<NameAndId>();
	List<NameAndId> stateNames = new ArrayList<NameAndId>();
	List<NameAndId> subjectNames = new ArrayList<NameAndId>();
	/**
	 * Group ids of every class of the selected subject, in header order; sent as the class list
	 * when no class filter is active.
	 */
	private ArrayList<String> selectedGroupIds = new ArrayList<String>();
	private PrimaryTeacherClazzInfo selectedClazz = new PrimaryTeacherClazzInfo();
	/**
	 * clazzList and subjectItems are read with the same index, so entry n of one must describe the
	 * same subject as entry n of the other.
	 */
	List<PrimaryTeacherClazzInfo> clazzList = new ArrayList<PrimaryTeacherClazzInfo>();
	List<SubjectItem> subjectItems;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.primary_teacher_layout_homework_info);

		// Registered first so a 1021 event can reach onEvent from the start; it is unregistered in
		// finish and again in onDestroy.
		registerEvents();

		fragmentOpenType = (Class<?>) getIntent().getSerializableExtra("fragment_open_type");
		subjectName = getIntent().getStringExtra("key_subject");
		// Views must exist before initAdapter, which attaches the adapter to refreshLayout and
		// starts the first request.
		initViews();
		initAdapter();

		StatisticsTracker.track("m_wZiG7ZB0", "page_reportlist_load", UserInfoManager.getInstance().getUserInfo()
				.getAllSubjectInfo());
	}

	private void initViews() {
		headerView = (TeacherCommonHeaderView) findViewById(R.id.primary_teacher_homework_list_title);
		headerView.setTitle(getString(R.string.teacher_homework_list_title));
		headerView.setTitleBarColor(getResources().getColor(R.color.teacher_todo_title_color));
		headerView.setButtonsVisibility(0, View.GONE);
		headerView.setHeaderListener(this);

		selectHeadView = (PrimaryTeacherHomeworkSelectHeadView) findViewById(R.id.primary_teacher_homework_head_select);
		selectHeadView.setHeadSelectListener(this);

		refreshLayout = (TeacherPullToRefrushFrameLayout) findViewById(R.id.primary_teacher_homework_list);
		refreshLayout.setPullRefreshListener((PullRefreshListener) this);
		refreshLayout.initListView();
		refreshLayout.setOnItemClickListener((AdapterView.OnItemClickListener) this);
		refreshLayout.setOnItemLongClickListener((AdapterView.OnItemLongClickListener) this);
		// The list shows its loading state until onResponse or onLoadFailed replaces it.
		refreshLayout.setErrorState(TeacherCustomErrorInfoView.ErrorInfoState.LOADING);
		LayoutListener layoutListener = new LayoutListener(this);
		refreshLayout.getRefreshListView().setLayoutListener(layoutListener);
		refreshLayout.getRefreshListView().setItemEventListener((PullToRefreshListView.ItemEventListener) this);
	}

	private void initAdapter() {
		homeworkAdapter = new HomeworkAdapter(this);
		// The adapter is attached before the report request goes out, so a response always finds
		// it in place.
		refreshLayout.setAdapter(homeworkAdapter);
		requestReportData();
	}

	private void requestReportData() {
		// This result goes to ReportCallback rather than to this activity's onResponse.
		RequestManager.request(new ReportRequest(), new ReportCallback(this));
	}

	/**
	 * Rebuilds the class filter for the subject at position, which indexes both clazzList and
	 * subjectItems. Example: a subject with classes of group ids 11 and 12 gives header entries
	 * all (id -1), 11 and 12, and selectedGroupIds [11, 12]. If the chosen entry or its class list
	 * is null, both lists stay empty and the header is not reinitialized.
	 */
	public void populateClazzNames(int position) {
		clazzNames.clear();
		selectedGroupIds.clear();
		selectedClazz = clazzList.get(position);
		if (selectedClazz != null && selectedClazz.getClazzs() != null) {
			subjectName = subjectItems.get(position).getmName();
			// Index 0 is the 'all' entry with id -1; onFilterSelected treats position 0 as no
			// class filter.
			clazzNames.add(0, new NameAndId("全部", "-1", ""));
			int i = 1;
			for (PrimaryTeacherClazzItemInfo info : selectedClazz.getClazzs()) {
				// This appends, since i runs from 1 alongside the list size; header entry i and
				// selectedGroupIds entry i - 1 name the same class.
				clazzNames.add(i, new NameAndId(info.getClazzName(), info.getGroupId() + "", ""));
				selectedGroupIds.add(String.valueOf(info.getGroupId()));
				i++;
			}

			selectHeadView.initSelectTypes("type_class", "type_state");

		}

	}

	/**
	 * Builds the homework list request for the current filters. pageType 1 refreshes from page 1,
	 * 2 loads the next page, and any other value keeps pageNo as it is; pageTag is not read.
	 */
	@Override
	public void loadPage(int pageType, int pageTag) {
		// Until both class and status data are present, no list request is sent; the report data
		// is requested again instead.
		if (clazzInfos == null || statusInfos == null) {
			requestReportData();
			return;
		}
		loadMode = pageType;

		switch (loadMode) {
			case 1:
				// A refresh resets paging: after pages 1 to 3 were shown, pageNo returns to 1 and
				// the response replaces the list.
				refreshLayout.setMode(com.sybelio.library.pulltorefresh.internal.LoadingLayoutConfig.PULL_FROM_START);
				pageNo = 1;
				break;
			case 2:
				pageNo++;
				break;
			default:
				break;
		}

		// Four combinations pick the class list and the state: either all classes or just
		// selectedClazzId, and either ALL_STATES or selectedStateValue. The last branch covers
		// both filters being on, and every result returns to this activity's onResponse or
		// onLoadFailed.
		if (clazzFilterType == NO_CLAZZ_FILTER && stateFilterType == NO_CLAZZ_FILTER) {
			// 班级不筛选
			RequestManager.request(new HomeworkListRequest(selectedGroupIds, pageNo, ALL_STATES, subjectName), this);
		} else if (clazzFilterType == CLAZZ_FILTER_ON && stateFilterType == NO_CLAZZ_FILTER) {
			// 班级单独筛选
			ArrayList<String> selectedGroupId = new ArrayList<String>();
			// A class filter sends a one-element list in place of all group ids.
			selectedGroupId.add(selectedClazzId);
			RequestManager.request(new HomeworkListRequest(selectedGroupId, pageNo, ALL_STATES, subjectName), this);
		} else if (clazzFilterType == NO_CLAZZ_FILTER && stateFilterType == CLAZZ_FILTER_ON) {
			// 状态单独筛选
			RequestManager.request(new HomeworkListRequest(selectedGroupIds, pageNo, selectedStateValue, subjectName),
					this);
		} else {
			// 班级和状态都筛选
			ArrayList<String> selectedGroupId = new ArrayList<String>();
			selectedGroupId.add(selectedClazzId);
			RequestManager.request(new HomeworkListRequest(selectedGroupId, pageNo, selectedStateValue, subjectName),
					this);
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Nothing happens when the adapter returns no item for the position.
		PrimaryTeacherHomeworkInfo info = homeworkAdapter.getHomeworkInfo(position);
		if (info != null) {
			StatisticsTracker.track("m_wZiG7ZB0", "page_reportlist_homework_click", subjectName,
					info.getHomeworkType(), info.getHomeworkId());
			Intent detailIntent = new Intent(PrimaryTeacherHomeworkInfoActivity.this,
					PrimaryTeacherHomeworkResultDetailActivity.class);
			// Picks the detail page's bottom bar: 2 (already checked) shows awards and comments, 1
			// shows an enabled check button, and 3 shows it disabled. isChecked takes precedence
			// over isShowCheck.
			if (info.isChecked()) {
				detailIntent.putExtra("key_bottom_function", 2);
			} else if (info.isShowCheck()) {
				detailIntent.putExtra("key_bottom_function", 1);
			} else {
				detailIntent.putExtra("key_bottom_function", 3);
			}

			// May be null when no response gave both domain and path.
			detailIntent.putExtra("key_load_url", reportUrl);
			detailIntent.putExtra("key_primary_homework_info", info);
			// The subject is stored in TeacherDataManager before the detail page starts.
			TeacherDataManager.getInstance().setCurrentSubject(subjectName);
			startActivity(detailIntent);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		return false;
	}

	@Override
	public void onHeaderButtonClick(int position) {
		// Index 0 leaves through finish, which also reopens MainActivity.
		if (position == 0) {
			finish();
		}
	}

	/**
	 * Updates the filter state for the header that changed and then always reloads from page 1.
	 * Position 0 in the class and state headers is the 'all' entry, so real entries are read at
	 * position - 1; for example, class position 2 selects selectedGroupIds.get(1).
	 */
	@Override
	public void onFilterSelected(String type, int position) {
		if (type == "type_class") {
			if (position == 0) {
				// 班级，全部
				clazzFilterType = NO_CLAZZ_FILTER;

			} else {
				// 筛选
				clazzFilterType = CLAZZ_FILTER_ON;
				selectedClazzId = selectedGroupIds.get(position - 1);
			}
			StatisticsTracker.track("m_wZiG7ZB0", "page_reportlist_class_select_click", subjectName);
		} else if (type == "type_state") {
			if (position == 0) {
				// 状态，全部
				stateFilterType = NO_CLAZZ_FILTER;
				selectedStateValue = ALL_STATES;
			} else {

				// 筛选
				stateFilterType = CLAZZ_FILTER_ON;
				// statusInfos must have an entry for every state position after 0, in header
				// order.
				selectedStateValue = statusInfos.get(position - 1).getStatus();

			}

			// stateNames is indexed by the header position itself, including the entry at 0.
			StatisticsTracker.track("m_wZiG7ZB0", "page_reportlist_state_select_click", subjectName, stateNames
					.get(position).getName());
		} else if (type == "type_subject") {
			// A subject change rebuilds the class header from clazzList and resets both filters to
			// 'all'. selectedStateValue keeps its old value, but it is not sent while the state
			// filter is off.
			subjectName = subjectItems.get(position).getmName();
			/** 按科目更新班级数据 **/
			populateClazzNames(position);
			selectHeadView.updateClazzNames(clazzNames);
			clazzFilterType = NO_CLAZZ_FILTER;
			stateFilterType = NO_CLAZZ_FILTER;
			/** 科目选择改变之后 **/
			StatisticsTracker.track("m_wZiG7ZB0", "page_reportlist_subject_select_click", subjectName);
		}
		// Refresh mode, so the result replaces the list and pageNo restarts at 1.
		loadPage(1, 0);
	}

	/**
	 * Handles list results, and only a non-null ReportResponse is processed. A refresh replaces
	 * the adapter data; a next-page load appends, or on an empty page shows a toast and returns
	 * before the empty-state check.
	 */
	@Override
	public void onResponse(BaseResponse response) {
		if (response == null || !(response instanceof ReportResponse)) {
			return;
		}
		PrimaryTeacherHomeworkReportInfo reportInfo = ((ReportResponse) response).getReportInfo();

		List<PrimaryTeacherHomeworkInfo> homeworkList = reportInfo.getHw_list().getContent();
		if (!StringUtils.isEmpty(reportInfo.getDomain()) && !StringUtils.isEmpty(reportInfo.getReport_url())) {
			// Plain concatenation with no separator added; if either part is empty, the previous
			// reportUrl is kept and a toast is shown.
			reportUrl = reportInfo.getDomain().concat(reportInfo.getReport_url());
		} else {
			ToastUtils.makeText(getString(R.string.primary_teacher_homework_url_null)).show();
		}
		refreshLayout.onRefreshComplete();
		if (loadMode == 1) {
			homeworkAdapter.setDataList(homeworkList);
			refreshLayout.setLoadMoreState(TeacherCustomFooterLoadMoreView.LoadMoreState.enLoadMoreStatusHide);
		} else if (loadMode == 2) {
			// pageNo stays at the empty page's number here.
			if (homeworkList == null || homeworkList.size() == 0) {
				ToastUtils.makeText(getString(R.string.teacher_homework_no_more_data)).show();
				refreshLayout.setLoadMoreState(TeacherCustomFooterLoadMoreView.LoadMoreState.enLoadMoreStatusHide);
				return;
			} else {
				homeworkAdapter.addDataList(homeworkList);
			}
		}
		// An empty list shows the 'no homework set' error view without a retry button.
		if (homeworkAdapter.getDataList().size() == 0) {
			refreshLayout.setErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState.ERROR,
					getString(R.string.teacher_homework_no_set_homework));
			refreshLayout.setErrorImage(R.drawable.teacher_exception_image_2);
			refreshLayout.setErrorButton(false, "");
		} else {
			refreshLayout.setErrorState(TeacherCustomErrorInfoView.ErrorInfoState.SUCCESS);
			homeworkAdapter.notifyDataSetChanged();
			if (!reportShown) {
				reportShown = true;
				StatisticsTracker.track("m_wZiG7ZB0", "page_reportdetails_load", subjectName);
			}
		}
	}

	/**
	 * With no rows shown, the full error view carries errorMsg. Otherwise the existing rows stay.
	 * A failed next page rolls pageNo back and turns the footer into click-to-retry: pageNo 4
	 * returns to 3, so the retry asks for page 4 again. A failed refresh sets the error state, and
	 * a non-empty message is also toasted.
	 */
	@Override
	public void onLoadFailed(int errorCode, String errorMsg) {
		refreshLayout.onRefreshComplete();
		if (homeworkAdapter.getDataList().size() == 0) {
			refreshLayout.setErrorInfo(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, errorMsg);
		} else {
			if (loadMode == 2) {
				pageNo--;
				refreshLayout.setLoadMoreState(TeacherCustomFooterLoadMoreView.LoadMoreState.enLoadMoreStatusClick);
			} else if (loadMode == 1) {
				refreshLayout.setErrorState(TeacherCustomErrorInfoView.ErrorInfoState.ERROR);
			}
			if (!StringUtils.isEmpty(errorMsg)) {
				ToastUtils.makeText(errorMsg).show();
			}

		}
	}

	/**
	 * Converts dp to pixels with the display density, truncating the float result; 10 dp at
	 * density 2.0 gives 20.
	 */
	final int dpToPx(int dp) {
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);
		return px;
	}

	// Action on a list item: asks before deleting the homework, if it may be deleted
	@Override
	public void onItemEvent(int position, Swipe.ItemAction itemAction, int viewId) {
		// position must be within the adapter's data list.
		PrimaryTeacherHomeworkInfo listItemInfo = (PrimaryTeacherHomeworkInfo) homeworkAdapter.getDataList()
				.get(position);
		// Recorded before the dialog so the delete listeners can find the row afterwards.
		deletePosition = position;
		if (listItemInfo.isShowDelete()) {
			DialogUtils.createConfirmDialog(this, "", getString(R.string.teacher_homework_delete_checked),
					new DeleteConfirmListener(this, listItemInfo), new DeleteCancelListener(this), true,
					getString(R.string.teacher_ok_btn_text), getString(R.string.teacher_cancel_btn_text),
					R.layout.teacher_dialog_normal).show();
		} else {
			ToastUtils.makeText(getString(R.string.primary_teacher_homework_cant_delete_homework)).show();
		}

	}

	/**
	 * Posts event 1026 and unregisters, then starts MainActivity with NEW_TASK and CLEAR_TASK.
	 * This clears the current task, so MainActivity becomes its new root.
	 */
	@Override
	public void finish() {
		super.finish();
		EventCenter.post(new EventCenter.Event(1026));
		unregisterEvents();
		Intent intent = new Intent(this, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		// Covers destruction that does not pass through finish().
		unregisterEvents();
		super.onDestroy();
	}

	private void registerEvents() {
		EventCenter.register(1021, this);
	}

	private void unregisterEvents() {
		EventCenter.unregister(1021, this);
	}

	@Override
	public void onEvent(EventCenter.Event event) {
		// 1021 reloads the first page with pageTag 1; the detail activity posts it from
		// notifyPendingRefresh.
		if (event.id == 1021) {
			loadPage(1, 1);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.b(this);
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.a(this);
		JPushInterface.onPause(this);
	}

}
