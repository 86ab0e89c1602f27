/*
 * Shows a teacher's homework list with class and filter selectors, paged pull-to-refresh loading,
 * swipe-to-delete confirmation and opening of a homework's result detail. A pull or filter change
 * goes through onPullRefresh, which builds a HomeworkListRequest from classId, filterKey and, for
 * later pages, floorId, with this activity as the callback. The callback then fills or extends the
 * adapter and sets the list's error, empty or load-more state. pullMode is shared state, written
 * when a request is sent and read when its answer arrives, so it tells the callbacks whether to
 * replace or append rows. Event 1021 triggers a first-page reload, and leaving through finish
 * posts event 1026.
 */
package com.sybelio.teacher.juniorschool;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.app.EventCenter;
import com.sybelio.network.request.BaseResponse;
import com.sybelio.utils.StringUtils;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.FilterListRequest;
import com.sybelio.teacher.api.HomeworkListRequest;
import com.sybelio.teacher.api.JuniorHomeworkListResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.RequestManager;
import com.sybelio.teacher.activity.sethomework.TeacherSetHomeworkActivity;
import com.sybelio.teacher.adapter.HomeworkListAdapter;
import com.sybelio.teacher.bean.JuniorTeacherClassInfo;
import com.sybelio.teacher.bean.JuniorTeacherFilterInfo;
import com.sybelio.teacher.bean.NameAndId;
import com.sybelio.teacher.bean.TeacherJuniorHomeworkInfo;
import com.sybelio.teacher.statistics.StatisticsTracker;
import com.sybelio.teacher.view.DialogUtils;
import com.sybelio.teacher.view.JuniorTeacherHomeworkSelectHeadView;
import com.sybelio.teacher.view.PullRefreshListener;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherCustomFooterLoadMoreView;
import com.sybelio.teacher.view.TeacherPullToRefrushFrameLayout;
import com.sybelio.teacher.view.ToastUtils;
import com.sybelio.library.pulltorefresh.internal.LoadingLayoutConfig;
import com.yr.pulltorefresh.library.PullToRefreshListView;
import com.yr.pulltorefresh.library.Swipe;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class JuniorTeacherHomeworkInfoActivity extends MyBaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, RequestCallback,
		JuniorTeacherHomeworkSelectHeadView.FilterSelectListener, TeacherCommonHeaderView.HeaderActionListener,
		PullRefreshListener, PullToRefreshListView.ItemEventListener {
	private static final int INVALID_INDEX = -1;
	private static final String EMPTY_STRING = "";
	private static final int DEFAULT_PAGE = 1;
	private TeacherCommonHeaderView headerView;
	TeacherPullToRefrushFrameLayout listLayout;
	/**
	 * 筛选头部
	 */
	JuniorTeacherHomeworkSelectHeadView headSelectView;
	/**
	 * 设置作业按钮
	 */
	private Button setHomeworkButton;
	/**
	 * 加载对话框
	 */
	Dialog loadingDialog;
	/**
	 * 页面打开方式
	 */
	private Class<?> openType;
	/**
	 * Holds the action last passed to onPullRefresh: 1 means the first page, 2 means the next
	 * page. It starts at 1, so a response that arrives before any pull replaces the list instead
	 * of appending to it.
	 */
	private int pullMode = DEFAULT_PAGE;
	HomeworkListAdapter adapter;

	/**
	 * Row index of the last swiped item, set in onItemEvent before the delete dialog is shown.
	 */
	int selectedPosition = -1;

	List<NameAndId> subjectList = new ArrayList<NameAndId>();

	List<NameAndId> gradeList = new ArrayList<NameAndId>();

	/**
	 * 班级集合
	 */
	List<JuniorTeacherClassInfo> classInfoList = new ArrayList<JuniorTeacherClassInfo>();

	/**
	 * 筛选项集合
	 */
	List<JuniorTeacherFilterInfo> filterInfoList = new ArrayList<JuniorTeacherFilterInfo>();

	/**
	 * 当前选择班级的id
	 */
	private String classId;
	/**
	 * 当前选择的筛选key
	 */
	private String filterKey;
	/**
	 * 上拉分页加载时，服务端返回的下一页的标记
	 */
	private String floorId;

	/**
	 * Events are registered before the views exist, so a 1021 event that arrives this early would
	 * call onPullRefresh while listLayout is still null.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.junior_teacher_layout_homework_info);
		StatisticsTracker.logEvent("homework_list", "page_homework_list");
		registerEvents();
		openType = (Class<?>) getIntent().getSerializableExtra("fragment_open_type");
		initViews();
		initAdapter();
	}

	/**
	 * 初始化视图组件
	 */
	private void initViews() {
		headerView = (TeacherCommonHeaderView) findViewById(R.id.junior_teacher_homework_list_title);
		headerView.setTitle(getString(R.string.teacher_homework_list_title));
		headerView.setTitleColor(getResources().getColor(R.color.teacher_todo_title_color));
		headerView.setButtonVisibility(0, 8);
		headerView.setOnHeaderActionListener(this);

		headSelectView = (JuniorTeacherHomeworkSelectHeadView) findViewById(R.id.junior_teacher_homework_head_select);
		headSelectView.setOnFilterSelectListener(this);

		setHomeworkButton = (Button) findViewById(R.id.junior_teacher_homework_page_set_homework_btn);
		setHomeworkButton.setOnClickListener(this);

		listLayout = (TeacherPullToRefrushFrameLayout) findViewById(R.id.junior_teacher_homework_list);
		listLayout.setPullRefreshListener(this);
		listLayout.initRefreshMode();
		listLayout.setOnItemClickListener(this);
		listLayout.setOnItemLongClickListener(this);
		// The list starts in the loading state, which stays until the first list response or error
		// replaces it.
		listLayout.setErrorState(TeacherCustomErrorInfoView.ErrorInfoState.LOADING);
		loadingDialog = DialogUtils.createLoadingDialog(this, "\u6570\u636e\u4e0a\u4f20\u4e2d");
		HomeworkPullListener pullListener = new HomeworkPullListener(this);
		listLayout.getListView().setLayoutListener(pullListener);
		// Registers this activity as the receiver of the callback handled in onItemEvent(...).
		listLayout.getListView().setItemEventListener((PullToRefreshListView.ItemEventListener) this);
	}

	/**
	 * 初始化相关的adapter
	 */
	private void initAdapter() {
		adapter = new HomeworkListAdapter(this);
		listLayout.setAdapter(adapter);
		loadFilters();
	}

	/**
	 * 加载筛选
	 */
	private void loadFilters() {
		FilterListRequest request = new FilterListRequest();
		RequestManager.send(request, new FilterListCallback(this));
	}

	/**
	 * Action 1 asks for the first page with an empty floor id. Action 2 asks for the page after
	 * the floorId saved from the last response. Any other action is treated as a first-page
	 * request and leaves the pull mode of the layout unchanged.
	 */
	@Override
	public void onPullRefresh(int action, int period) {
		pullMode = action;
		boolean isFirstPage = true;
		// 1: 下拉刷新第一页，2: 上拉加载下一页
		switch (action) {
			case 1:
				listLayout.setMode(LoadingLayoutConfig.PULL_FROM_START);
				break;
			case 2:
				isFirstPage = false;
				listLayout.setMode(LoadingLayoutConfig.PULL_FROM_END);
				break;
		}
		HomeworkListRequest request = new HomeworkListRequest(isFirstPage ? EMPTY_STRING : floorId, classId, filterKey);
		RequestManager.send(request, this);
	}

	/**
	 * Logs a click status and then opens the detail screen with the homework's id and name. For
	 * homework with subjective parts, a nonzero wait_crt_count gives "unmarked". Otherwise the
	 * status is "finish" when is_overtime is 1 and "checked" when it is not. Homework without
	 * subjective parts uses wait_view_count in the same way, but its nonzero case gives "uncheck".
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		TeacherJuniorHomeworkInfo info = adapter.getHomework(position);
		if (info != null) {
			if (info.getInclude_subjective() == 1) {
				if (info.getWait_crt_count() == 0) {
					if (info.getIs_overtime() == 1) {
						try {
							JSONObject jsonObject = new JSONObject();
							jsonObject.put("homework_status", "finish");
							StatisticsTracker.logEvent("homework_list", "homework_click", jsonObject.toString());
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						try {
							JSONObject jsonObject = new JSONObject();
							jsonObject.put("homework_status", "checked");
							StatisticsTracker.logEvent("homework_list", "homework_click", jsonObject.toString());
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				} else {
					try {
						JSONObject jsonObject = new JSONObject();
						jsonObject.put("homework_status", "unmarked");
						StatisticsTracker.logEvent("homework_list", "homework_click", jsonObject.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			} else {
				if (info.getWait_view_count() == 0) {
					if (info.getIs_overtime() == 1) {
						try {
							JSONObject jsonObject = new JSONObject();
							jsonObject.put("homework_status", "finish");
							StatisticsTracker.logEvent("homework_list", "homework_click", jsonObject.toString());
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						try {
							JSONObject jsonObject = new JSONObject();
							jsonObject.put("homework_status", "checked");
							StatisticsTracker.logEvent("homework_list", "homework_click", jsonObject.toString());
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				} else {
					try {
						JSONObject jsonObject = new JSONObject();
						jsonObject.put("homework_status", "uncheck");
						StatisticsTracker.logEvent("homework_list", "homework_click", jsonObject.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			// The detail screen opens for every non-null row, whichever status was logged.
			Intent intent = new Intent(this, JuniorTeacherHomeworkResultDetailActivity.class);
			intent.putExtra("key_homework_id", info.get_id());
			intent.putExtra("key_homework_name", info.getName());
			startActivity(intent);
		}
	}

	/**
	 * Returning false leaves the long press unconsumed, so the list handles it as it normally
	 * would.
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		return false;
	}

	/**
	 * Only header position 0 acts. It goes through finish, so event 1026 is posted.
	 */
	@Override
	public void onHeaderAction(int position) {
		if (position == 0) {
			finish();
		}
	}

	/**
	 * Handles only JuniorHomeworkListResponse. Any other response type, or null, leaves the list
	 * and its state untouched.
	 */
	@Override
	public void onRequestSuccess(BaseResponse resp) {
		if (resp != null && resp instanceof JuniorHomeworkListResponse) {
			JuniorHomeworkListResponse result = (JuniorHomeworkListResponse) resp;
			List<TeacherJuniorHomeworkInfo> list = result.getHomeworkResult().getResults();
			// The floor id is saved before the rows are handled, so the next action-2 pull
			// continues from this response even when it added no rows.
			floorId = result.getHomeworkResult().getFloor_id();
			listLayout.onRefreshComplete();
			if (pullMode == 1) {
				adapter.setData(result.getHomeworkResult().getResults());
			} else if (pullMode == 2) {
				listLayout.setLoadMoreState(TeacherCustomFooterLoadMoreView.LoadMoreState.enLoadMoreStatusHide);
				// An empty next page shows a toast and returns early, so the success state and the
				// notify below are skipped and the rows already shown stay as they are.
				if (list == null || list.size() == 0) {
					ToastUtils.makeText(getString(R.string.teacher_homework_no_more_data)).show();
					return;
				}
				adapter.addData(result.getHomeworkResult().getResults());
			}
			// After a replace or an append, an empty adapter shows the "no homework set" error
			// image with no button. Otherwise the list is shown and redrawn.
			if (adapter.getData().size() == 0) {
				listLayout.setErrorState(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, getString(R.string.teacher_homework_no_set_homework));
				listLayout.setErrorImage(R.drawable.teacher_exception_image_2);
				listLayout.setErrorButton(false, EMPTY_STRING);
			} else {
				listLayout.setErrorState(TeacherCustomErrorInfoView.ErrorInfoState.SUCCESS);
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * With no rows yet, the message fills the error view. With rows on screen they stay visible, a
	 * failed next-page load turns the footer into a tap-to-retry state, and a non-empty message is
	 * shown as a toast.
	 */
	@Override
	public void onRequestError(int requestId, String message) {
		if (adapter.getData().size() == 0) {
			listLayout.setErrorState(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, message);
		} else {
			if (pullMode == 2) {
				listLayout.setLoadMoreState(TeacherCustomFooterLoadMoreView.LoadMoreState.enLoadMoreStatusClick);
			}
			if (!StringUtils.isEmpty(message)) {
				ToastUtils.makeText(message).show();
			}
		}
	}

	/**
	 * Converts dp to pixels using the screen density and cuts off any fraction. For example, at
	 * density 1.5, 15 dp gives 22.5 and returns 22.
	 */
	final int dipToPx(int dipValue) {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int value = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
		return value;
	}

	/**
	 * Called for a swipe action on a row at the given position. It keeps the position and the
	 * row's homework, and shows a confirm dialog whose listeners receive this activity and that
	 * homework.
	 */
	@Override
	public void onItemEvent(int position, Swipe.ItemAction event, int id) {
		TeacherJuniorHomeworkInfo info = (TeacherJuniorHomeworkInfo) adapter.getData().get(position);
		selectedPosition = position;
		DialogUtils.createAlertDialog(this, EMPTY_STRING, getString(R.string.teacher_homework_delete_checked),
				new DeleteConfirmListener(this, info), new DeleteCancelListener(this), true,
				getString(R.string.teacher_ok_btn_text), getString(R.string.teacher_cancel_btn_text),
				R.layout.teacher_dialog_normal).show();
	}

	/**
	 * Posts event 1026 before removing the 1021 registration, then closes the screen. The header
	 * back button and the system back key both lead here.
	 */
	@Override
	public void finish() {
		EventCenter.post(new EventCenter.Event(1026));
		unregisterEvents();
		super.finish();
	}

	/**
	 * Opens the set-homework screen and then closes this one.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.junior_teacher_homework_page_set_homework_btn) {
			StatisticsTracker.logEvent("homework_list", "btn_create_assignment_click");
			Intent intent = new Intent(this, TeacherSetHomeworkActivity.class);
			startActivity(intent);
			// super.finish() skips the 1026 post done in finish().
			unregisterEvents();
			super.finish();
		}
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	/**
	 * Subscribes to event 1021, which onEvent answers with a first-page reload.
	 */
	private void registerEvents() {
		EventCenter.register(1021, this);
	}

	private void unregisterEvents() {
		EventCenter.unregister(1021, this);
	}

	/**
	 * The 1021 registration is removed here too, because onClick can close the screen without
	 * going through finish.
	 */
	@Override
	protected void onDestroy() {
		unregisterEvents();
		super.onDestroy();
	}

	/**
	 * Passes action 1, so the list is cleared to the first page for the current class and filter,
	 * and the response replaces the rows.
	 */
	@Override
	public void onEvent(EventCenter.Event event) {
		// 作业列表需要刷新
		if (event.id == 1021) {
			onPullRefresh(1, 1);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		JPushInterface.onPause(this);
	}

	/**
	 * Position 0 in either selector clears that criterion to an empty string. Any type other than
	 * "type_class" is treated as the filter selector.
	 */
	@Override
	public void onFilterSelected(String type, int position) {
		if (type == "type_class") {
			if (position == 0) {
				classId = EMPTY_STRING;
			} else {
				// The selectors list one extra entry at position 0, so the lists are read one
				// index lower. For example, position 3 picks classInfoList entry 2.
				classId = classInfoList.get(position - 1).getClazz_id();
			}
		} else {
			if (position == 0) {
				filterKey = EMPTY_STRING;
			} else {
				filterKey = filterInfoList.get(position - 1).getKey();
			}
		}
		// Any change to the class or filter reloads from the first page, which drops the rows of
		// earlier pages.
		onPullRefresh(1, 0);
	}

}
