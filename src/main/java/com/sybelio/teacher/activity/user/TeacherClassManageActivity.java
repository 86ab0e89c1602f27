/*
 * Shows the teacher's class list. loadClasses puts the error view into its loading state and sends
 * a ClassListRequest, while showClasses and showLoadResult update the adapter and the error view
 * with the outcome. Tapping a class goes to ClassItemClickListener, and the create row opens the
 * create-class screen. Events 1003, 1004 and 1006 are registered in onCreate and removed in
 * onDestroy, and any of them triggers a full reload.
 */
package com.sybelio.teacher.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.app.EventCenter;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.ClassListRequest;
import com.sybelio.teacher.api.RequestManager;
import com.sybelio.teacher.adapter.ClassListAdapter;
import com.sybelio.teacher.bean.TeacherClassDetail;
import com.sybelio.teacher.statistics.StatisticsTracker;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级管理界面
 * 
 * 
 */
public class TeacherClassManageActivity extends MyBaseActivity implements View.OnClickListener,
		TeacherCommonHeaderView.HeaderActionListener {
	private TeacherCommonHeaderView		header;

	/**
	 * 正在加载和错误提示
	 */
	TeacherCustomErrorInfoView			errorView;
	/**
	 * 班级列表
	 */
	private ListView					listView;
	/**
	 * 班级列表adapter
	 */
	ClassListAdapter					adapter;
	/**
	 * 班级列表用于向服务器创建班级
	 */
	String								clazzesList;

	/**
	 * 班级id列表
	 */
	private ArrayList<String>			classIds		= new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_activity_teacher_class_list);
		initViews();
		loadClasses();
		registerEventListeners();
		StatisticsTracker.trackEvent("user", "page_my_class");
	}

	/**
	 * 初始化控件
	 */
	public void initViews() {
		header = (TeacherCommonHeaderView) findViewById(R.id.teacher_class_list_title);
		header.setTitle(getString(R.string.teacher_clazz_clazz_manage_title));
		header.setOnHeaderActionListener(this);
		errorView = (TeacherCustomErrorInfoView) findViewById(R.id.teacher_user_class_list_error_view);
		listView = (ListView) findViewById(R.id.list_teacher_classes);

		findViewById(R.id.rel_create_class).setOnClickListener(this);

		// One adapter is kept for the activity's lifetime; showClasses replaces its data rather
		// than the adapter.
		adapter = new ClassListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ClassItemClickListener(this));

	}

	/**
	 * 加载班级列表
	 */
	final void loadClasses() {
		// The error view covers the list in its loading state until showLoadResult switches it.
		errorView.setState(TeacherCustomErrorInfoView.ErrorInfoState.LOADING);
		// A new request is built for each load, and the empty string is passed as is.
		ClassListRequest request = new ClassListRequest("");
		RequestManager.sendRequest(request, new ClassListListener(this));
	}

	/**
	 * 显示班级列表
	 * 
	 * @param details
	 */
	private void showClasses(List<TeacherClassDetail> details) {
		// A null list leaves the previous data and ids untouched. Otherwise classIds is rebuilt in
		// list order; for example, three classes give three ids at positions 0 to 2.
		if (details != null) {
			adapter.setClassList(details);
			classIds.clear();
			for (int i = 0; i < details.size(); i++) {
				classIds.add(details.get(i).getClazz_id());
			}
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onHeaderAction(int action) {
		switch (action) {
		case 0:
			finish();
			break;
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		// 创建班级
		case R.id.rel_create_class:
			intent = new Intent(TeacherClassManageActivity.this, TeacherCreateClassActivity.class);
			// clazzesList is passed unchanged as the clazzes_list extra.
			intent.putExtra("clazzes_list", clazzesList);
			startActivity(intent);
			break;
		// 修改姓名
		case R.id.rel_motify_name:
			intent = new Intent(TeacherClassManageActivity.this, TeacherMotifyNameActivity.class);
			startActivity(intent);
			break;
		}
	}

	/**
	 * 显示住加载结果
	 * 
	 * @param isSuccss
	 * @param retryTitle
	 * @param showIcon
	 */
	final void showLoadResult(boolean isSuccss, String retryTitle, boolean showIcon) {
		// On success the click listener is removed, so tapping the view does nothing. On failure a
		// tap goes to RetryClickListener.
		if (isSuccss) {
			errorView.setState(TeacherCustomErrorInfoView.ErrorInfoState.SUCCESS);
			errorView.setOnClickListener(null);
		} else {
			errorView.setOnClickListener(new RetryClickListener(this));
			// When showIcon is true, the detailed layout with the exception image is used.
			// Otherwise only the message is shown, with the generic error icon.
			if (showIcon) {
				errorView.setStateWithDetail(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, "", retryTitle);
				errorView.setErrorIcon(R.drawable.teacher_exception_image_0);
			} else {
				errorView.setStateWithMessage(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, retryTitle);
				errorView.setErrorIcon(R.drawable.teacher_custom_error_info_icon);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Listeners are removed before super.onDestroy, so no event reaches this activity once
		// teardown starts.
		unregisterEventListeners();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onEvent(EventCenter.Event event) {
		// The event type is not checked; each of the three registered events reloads the whole
		// list.
		loadClasses();
	}

	public void registerEventListeners() {
		EventCenter.addListener(1003, this);
		EventCenter.addListener(1006, this);
		EventCenter.addListener(1004, this);
	}

	public void unregisterEventListeners() {
		EventCenter.removeListener(1003, this);
		EventCenter.removeListener(1006, this);
		EventCenter.removeListener(1004, this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// 友盟
		MobclickAgent.onResume(this);

		// 极光推送
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);

		// 极光推送
		JPushInterface.onPause(this);
	}
}
