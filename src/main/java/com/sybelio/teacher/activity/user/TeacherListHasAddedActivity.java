/*
 * Lists the teachers already added to a class, identified by the clazz_id extra; without that id
 * the activity finishes at once and does nothing else. The list loads through
 * AddedTeachersRequest, and the error view shows loading, success, or a failure that retries on
 * tap. While open, the activity listens on EventCenter for event type 1020 and reloads the list
 * whenever it arrives. It registers in onCreate and unregisters in onDestroy.
 */
package com.sybelio.teacher.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.app.EventCenter;
import com.sybelio.app.EventCenter.Event;
import com.sybelio.utils.StringUtils;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.AddedTeachersRequest;
import com.sybelio.teacher.api.BaseRequestCallback;
import com.sybelio.teacher.api.RequestManager;
import com.sybelio.teacher.adapter.AddedTeacherAdapter;
import com.sybelio.teacher.bean.TeacherAddStatusItem;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherCommonHeaderView.HeaderListener;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView.ErrorInfoState;

import java.util.List;

public class TeacherListHasAddedActivity extends MyBaseActivity implements OnClickListener, HeaderListener {

	/**
	 * Intent extra key for the class id sent with the list request; an empty or missing value
	 * closes the screen.
	 */
	public static final String EXTRA_CLAZZ_ID = "clazz_id";

	private TeacherCommonHeaderView headerView;
	TeacherCustomErrorInfoView errorView;
	private ListView listView;
	AddedTeacherAdapter adapter;
	private String clazzId;
	String clazzName;
	long groupId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_activity_has_added_teacher_list);
		// 班级id为空，页面关闭
		clazzId = getIntent().getStringExtra(EXTRA_CLAZZ_ID);
		groupId = getIntent().getLongExtra("key_group_id", 0L);
		clazzName = getIntent().getStringExtra("key_clazz_name");
		// On the finish path no views are set up, no request is sent and no listener is
		// registered.
		if (StringUtils.isEmpty(clazzId)) {
			finish();
		} else {
			// initViews must come before loadAddedTeachers, which sets the state of the error view
			// looked up there.
			initViews();
			loadAddedTeachers();
			// Registration happens only on this path and lasts until onDestroy.
			registerEventListener();
		}
	}

	public void initViews() {
		headerView = (TeacherCommonHeaderView) findViewById(R.id.teacher_added_teacher_list_title);
		headerView.setTitle("添加老师");
		headerView.setHeaderListener(this);
		errorView = (TeacherCustomErrorInfoView) findViewById(R.id.teacher_user_added_teacher_list_error_view);
		listView = (ListView) findViewById(R.id.list_added_teacher);
		adapter = new AddedTeacherAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});
	}

	final void loadAddedTeachers() {
		// Every call, whether the first load, a retry or an event reload, resets the view to
		// loading and sends a fresh request; replies are not matched to requests, so the last one
		// to arrive decides what is shown.
		errorView.setState(ErrorInfoState.LOADING);
		RequestManager.request(new AddedTeachersRequest(clazzId), new BaseRequestCallback() {

			@Override
			public void onSuccess(String message) {
				// The state is set to success before the data is applied, even when the reply
				// holds no list.
				showLoadResult(true, "");
				showAddedTeachers(((AddedTeachersRequest) getRequest()).getAddedTeachers());
			}

			@Override
			public void onFailure(int errorCode, String failReason, String message) {
				showLoadResult(false, getString(R.string.teacher_common_error_retry));
			}
		});
	}

	private void showAddedTeachers(List<TeacherAddStatusItem> addedTeachers) {
		// A null list keeps whatever the adapter already shows, so a reload that returns null
		// leaves the old rows visible.
		if (addedTeachers != null) {
			adapter.setData(addedTeachers);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onHeaderItemClick(int id) {
		switch (id) {
		case 0:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rel_create_class:
			startActivity(new Intent(this, TeacherCreateClassActivity.class));
			break;
		case R.id.rel_motify_name:
			startActivity(new Intent(this, TeacherMotifyNameActivity.class));
			break;
		default:
			break;
		}
	}

	private void showLoadResult(boolean success, String errorMessage) {
		if (success) {
			// Clearing the listener stops taps on the view from reloading after a success.
			errorView.setState(ErrorInfoState.SUCCESS);
			errorView.setOnClickListener(null);
		} else {
			errorView.setState(ErrorInfoState.ERROR, errorMessage);
			// On failure, a tap on the error view starts another load.
			errorView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					loadAddedTeachers();
				}
			});
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the same event type and listener that registerEventListener adds; it also runs
		// when onCreate finished early.
		unregisterEventListener();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onEventReceived(Event event) {
		// Only type 1020 is handled; any other event that reaches here is ignored.
		if (event.eventType == 1020) {
			loadAddedTeachers();
		}
	}

	public void registerEventListener() {
		// The type given here must match the one removed in unregisterEventListener and the one
		// checked in onEventReceived.
		EventCenter.addListener(1020, this);
	}

	public void unregisterEventListener() {
		EventCenter.removeListener(1020, this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.b(this);
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		MobclickAgent.a(this);
		JPushInterface.onPause(this);
	}
}
