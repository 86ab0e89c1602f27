/*
 * Shows the teacher's message list in a pull-to-refresh layout that can also load further pages.
 * onCreate binds the header and list and begins with onRequest(MODE_REFRESH, 1); every request in
 * this class goes through that method. Replies arrive in onSuccess or onError, which read
 * requestMode, requestPage and pageNumber to decide whether to replace the list, append to it or
 * step the page back. After a full first-page replace, a message time taken from that page is
 * saved to preferences. Tapping a message may open its link in a web view.
 */
package com.sybelio.teacher.notify;

import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.app.EventCenter;
import com.sybelio.event.EventDispatcher;
import com.sybelio.network.request.BaseResponse;
import com.sybelio.utils.PreferenceUtil;
import com.sybelio.utils.StringUtils;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.MessageListRequest;
import com.sybelio.teacher.api.MessageListResponse;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.adapter.TeacherMessageAdapter;
import com.sybelio.teacher.bean.TeacherMessageItem;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.module.webview.TeacherCommonWebViewActivity;
import com.sybelio.teacher.view.LoadStateListener;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherCustomFooterLoadMoreView;
import com.sybelio.teacher.view.TeacherPullToRefrushFrameLayout;
import com.sybelio.teacher.view.ToastUtils;
import com.sybelio.library.pulltorefresh.internal.LoadingLayoutConfig;

import org.json.JSONObject;

/**
 * 老师消息列表
 */
public class TeacherMessageListActivity extends MyBaseActivity implements
		RequestCallback, TeacherCommonHeaderView.HeaderActionListener, LoadStateListener {
	/** 下拉刷新 */
	public static final int MODE_REFRESH = 1;
	/** 上拉加载更多 */
	public static final int MODE_LOAD_MORE = 2;
	TeacherMessageAdapter messageAdapter;
	private TeacherCommonHeaderView headerView;
	private TeacherPullToRefrushFrameLayout pullToRefreshLayout;
	/**
	 * Page argument of the latest onRequest call; only a refresh with page 1 replaces the list.
	 */
	private int requestPage = 0;
	/**
	 * Mode of the latest request, read by onSuccess and onError to decide how to treat the reply.
	 */
	private int requestMode = MODE_REFRESH;
	/**
	 * Zero-based page index sent in MessageListRequest, kept apart from requestPage. For example,
	 * the initial refresh passes page 1 but sends index 0.
	 */
	private int pageNumber = 0; // 页码
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_activity_message_list);
		initHeader();
		initList();
		onRequest(MODE_REFRESH, 1);
		StatisticsHelper.trackEvent("user", "user_system_message");
	}

	/**
	 * 统计notification打开
	 */
	private void trackNotificationOpen(Intent intent) {
		if (null != intent) {
			String rawData = intent
					.getStringExtra("from_noticefaction_rawdata");
			if (!StringUtils.isEmpty(rawData)) {
				StatisticsHelper.track("global", "notification_message_open", ""
						+ rawData);
			}
		}
	}

	private void initHeader() {
		headerView = (TeacherCommonHeaderView) findViewById(R.id.teacher_message_list_header);
		headerView.setTitle(getString(R.string.teacher_message));
		headerView.setOnHeaderActionListener(this);
	}

	private void initList() {
		pullToRefreshLayout = (TeacherPullToRefrushFrameLayout) findViewById(R.id.user_message_list_pull_to_refresh_layout);
		// Starts in the loading state until a reply switches it.
		pullToRefreshLayout.setErrorType(TeacherCustomErrorInfoView.ErrorInfoState.LOADING);
		pullToRefreshLayout.setRefreshListener(this);
		messageAdapter = new TeacherMessageAdapter(this);
		pullToRefreshLayout.setAdapter(messageAdapter);
		pullToRefreshLayout
				.setOnItemClickListener(new MessageItemClickListener(TeacherMessageListActivity.this));
	}

	/**
	 * 打开链接
	 */
	void openMessageLink(TeacherMessageItem item) {
		// Null items, messages of type 2004 and items without a link do nothing on tap. It is
		// package-private so classes in this package can call it.
		if (item == null || item.getType() == 2004
				|| StringUtils.isEmpty(item.getLinkUrl())) {
			return;
		}
		Intent intent = new Intent(this, TeacherCommonWebViewActivity.class);
		intent.putExtra("key_load_url",
				item.getLinkUrl());
		intent.putExtra("key_show_title", 0);
		String extInfo = item.getExtInfo();
		// extInfo is passed on only if it parses as JSON. A parse error is swallowed and the page
		// opens without extra params.
		if (!StringUtils.isEmpty(extInfo)) {
			JSONObject tmpJson = null;
			try {
				tmpJson = new JSONObject(extInfo);
			} catch (Exception e) {
			}
			if (null != tmpJson) {
				intent.putExtra("key_load_params",
						tmpJson.toString());
			}
		}
		startActivity(intent);
	}

	@Override
	public void onHeaderAction(int action) {
		switch (action) {
		case 0:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onRequest(int mode, int page) {
		requestPage = page;
		requestMode = mode;
		switch (requestMode) {
		// A refresh always restarts from index 0, whatever page was passed.
		case MODE_REFRESH:
			pageNumber = 0;
			pullToRefreshLayout.setRefreshMode(LoadingLayoutConfig.PULL_FROM_START);
			TeacherApiDispatcher.dispatch(new MessageListRequest(pageNumber),
					TeacherMessageListActivity.this);
			break;
		case MODE_LOAD_MORE:
			// With no items loaded, load-more asks for index 0; otherwise it advances by one. For
			// example, after the first page (index 0) it asks for index 1.
			if (messageAdapter.getItems() == null) {
				pageNumber = 0;
			} else if (messageAdapter.getItems().size() == 0) {
				pageNumber = 0;
			} else {
				pageNumber++;
			}
			TeacherApiDispatcher.dispatch(new MessageListRequest(pageNumber),
					TeacherMessageListActivity.this);
			break;
		default:
			break;
		}
	}

	@Override
	public void onSuccess(BaseResponse response) {
		// Replies that arrive once the activity is finishing are dropped, so views of a closing
		// screen are not touched.
		if (!isFinishing()) {
			MessageListResponse grabListResponse = (MessageListResponse) response;
			pullToRefreshLayout.completeRefresh();
			if (requestMode == MODE_REFRESH) {
				// A refresh with any page other than 1 leaves the adapter unchanged and goes
				// straight to the success state below.
				if (requestPage == 1) {
					if (grabListResponse.getMessageList() == null
							|| grabListResponse.getMessageList().size() == 0) {
						pullToRefreshLayout
								.showError(TeacherCustomErrorInfoView.ErrorInfoState.ERROR,
										getString(R.string.teacher_message_list_empty));
						pullToRefreshLayout.setBackgroundDrawable(null);
						pullToRefreshLayout.showErrorState(false, "");
						pullToRefreshLayout
								.setErrorImage(R.drawable.teacher_icon_message_empty);
						// Event 2001 with status Null is sent on each return path of this method,
						// so listeners hear of every reply handled while the activity is not
						// finishing.
						EventDispatcher.sendEvent(new EventDispatcher.DataEvent(
								2001,
								EventDispatcher.ResultStatus.Null));
						return;
					}
					messageAdapter.setItems(grabListResponse.getMessageList());
					// Runs only after a full replace, so the saved time always comes from the
					// first page.
					saveLastMessageTime();
				}
			} else if (requestMode == MODE_LOAD_MORE) {
				// An empty page ends paging: the footer is hidden and the adapter keeps its items.
				if (grabListResponse.getMessageList() == null
						|| grabListResponse.getMessageList().size() == 0) {
					ToastUtils.makeText("暂无更多数据").show();
					pullToRefreshLayout
							.setLoadMoreStatus(TeacherCustomFooterLoadMoreView.LoadMoreStatus.enLoadMoreStatusHide);
					EventDispatcher.sendEvent(new EventDispatcher.DataEvent(
							2001,
							EventDispatcher.ResultStatus.Null));
					return;
				} else {
					messageAdapter.addItems(grabListResponse.getMessageList());
				}
			}
			pullToRefreshLayout.setErrorType(TeacherCustomErrorInfoView.ErrorInfoState.SUCCESS);
			messageAdapter.notifyDataSetChanged();
			EventDispatcher.sendEvent(new EventDispatcher.DataEvent(
					2001, EventDispatcher.ResultStatus.Null));
		}
	}

	/**
	 * 保存最后一条信息的时间（考虑置顶消息）
	 */
	private void saveLastMessageTime() {
		long lastTime = 0L;
		long topTime = 0L;
		if (messageAdapter.getItems() == null || messageAdapter.getItems().size() <= 0) {
			return;
		}
		// Skips null items and stops at the first non-top item; of the top items before it, only
		// the first one's time is kept. Example: top ct 500, top ct 900, normal ct 700 gives
		// topTime 500 and lastTime 700, so 700 is saved. If every item is top, lastTime stays 0
		// and the first top time is saved.
		for (int i = 0; i < messageAdapter.getItems().size(); i++) {
			TeacherMessageItem messageItem = messageAdapter.getItems().get(i);
			if (null != messageItem) {
				if (!messageItem.isTop()) {
					lastTime = messageItem.getCt();
					break;
				} else {
					if (topTime == 0L) {
						topTime = messageItem.getCt();
					}
				}
			}
		}
		PreferenceUtil.putLong("shared_preferences_set", "msg_last_time",
				Math.max(topTime, lastTime));
	}

	@Override
	public void onError(int errorCode, String errorMsg) {
		if (!isFinishing()) {
			pullToRefreshLayout.completeRefresh();
			// The full-screen error replaces the list only when it is empty; items already shown
			// stay visible.
			if (messageAdapter.getItems() == null
					|| messageAdapter.getItems().size() == 0) {
				pullToRefreshLayout.showError(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, errorMsg);
				pullToRefreshLayout
						.setErrorImage(R.drawable.teacher_custom_error_info_icon);
				pullToRefreshLayout.setBackgroundDrawable(null);
			} else {
				if (!StringUtils.isEmpty((String) null)) {
					ToastUtils.makeText((String) null).show();
				}
			}
			// After a load-more failure the footer can be tapped again, and pageNumber steps back
			// when above 1. For example, a failed request for index 2 resets it to 1, so the next
			// load-more asks for 2 again.
			if (requestMode == MODE_LOAD_MORE) {
				pullToRefreshLayout
						.setLoadMoreStatus(TeacherCustomFooterLoadMoreView.LoadMoreStatus.enLoadMoreStatusClick);
				if (pageNumber > 1) {
					pageNumber--;
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onResume() {
		// Keeps the analytics and push SDK sessions in step with onPause.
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

	@Override
	public void finish() {
		// Posts EventCenter event 1026 on every finish call, including the header back action,
		// before the activity closes.
		EventCenter.post(new EventCenter.Event(1026));
		super.finish();
	}
}
