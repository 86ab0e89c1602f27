/*
 * Lists the members of a chat group and offers a button that asks whether to clear the group's
 * chat history. onCreate reads the group id and builds the views. It then puts the error view in
 * its loading state and sends a GroupUserListRequest handled by a listener built with this
 * activity. initViews must run before the loading state is set, because errorView is only assigned
 * there. showLoadResult switches the error view either to success or to an error message with a
 * retry listener. Both retry paths call loadMembers again.
 */
package com.sybelio.teacher.module.chat;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.activity.BaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.adapter.ParentListAdapter;
import com.sybelio.teacher.api.GroupUserListRequest;
import com.sybelio.teacher.api.RequestSender;
import com.sybelio.teacher.bean.GroupUserList;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.view.TeacherDialogs;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;

import java.util.ArrayList;
import java.util.List;

public class GroupListActivity extends BaseActivity implements
		OnItemClickListener {

	private ListView memberList;
	private Button confirmButton;
	TeacherCustomErrorInfoView errorView = null;
	private TeacherCommonHeaderView headerView;

	/**
	 * Intent extra key for the group id. Callers must use this constant, because the key's
	 * spelling is what gets matched.
	 */
	public static final String EXTRA_GROUP_ID = "gourp_id";

	List<GroupUserList.GroupUserInfo> members = new ArrayList<GroupUserList.GroupUserInfo>();
	String groupId;
	ParentListAdapter memberAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.parent_user_list_layout);
		if (getIntent() != null) {
			groupId = getIntent().getStringExtra(EXTRA_GROUP_ID);
		}
		initViews();

		// Loading is shown before the request goes out, so the view shows progress until
		// showLoadResult replaces that state.
		errorView
				.setState(TeacherCustomErrorInfoView.State.LOADING);
		loadMembers();
	}

	private void initViews() {
		headerView = (TeacherCommonHeaderView) findViewById(R.id.parent_user_header);
		headerView.setButtonVisibility(View.VISIBLE, View.INVISIBLE);
		headerView.setCenterText("群成员");
		headerView.setRightText("");
		headerView.setHeaderClickListener(new GroupListHeaderListener(this));
		memberList = (ListView) findViewById(R.id.parent_user_layout);
		errorView = (TeacherCustomErrorInfoView) findViewById(R.id.parentt_user_error_view);

		memberAdapter = new ParentListAdapter(this);
		memberList.setAdapter(memberAdapter);
		memberList.setOnItemClickListener(this);
		// Tapping the error view retries by going back to loading and resending the request.
		// showLoadResult removes this click listener on success.
		errorView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				errorView
						.setState(TeacherCustomErrorInfoView.State.LOADING);
				loadMembers();
			}
		});
		confirmButton = (Button) findViewById(R.id.group_btn_ok);

		confirmButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showClearChatDialog();
			}
		});
	}
	
	final void showClearChatDialog() {
		// Logs the click, with the group id as the only event parameter, before the confirm dialog
		// appears.
		StatisticsHelper.logEvent("communi", "class_chat_message_clear_click", new String[] {
				groupId });
		// The confirm and cancel actions are handled by listener objects built with this activity.
		// The title argument is empty.
		TeacherDialogs
				.createConfirmDialogWithStyle(GroupListActivity.this,
						"",
						"确定删除本班群聊天记录",
						new ClearChatConfirmListener(this),
						new ClearChatCancelListener(this),
						true, getString(R.string.teacher_ok_btn_text),
						getString(R.string.teacher_cancel_btn_text),
						R.layout.teacher_dialog_normal).show();
	}
	final void loadMembers() {
		// groupId is null if no extra was given, and it is passed to the request as it is.
		RequestSender.send(new GroupUserListRequest(groupId),
				new GroupMembersResponseListener(this));
	}

	/**
	 * On failure the view shows the message and gets a GroupListRetryListener. On success the
	 * click-to-retry listener is cleared, so a loaded list can't be reloaded by tapping.
	 */
	final void showLoadResult(boolean success, String message) {
		if (success) {
				errorView
						.setState(TeacherCustomErrorInfoView.State.SUCCESS);
			errorView.setOnClickListener(null);
		} else {
				errorView
						.setStateWithMessage(TeacherCustomErrorInfoView.State.ERROR,
								message);
			errorView.setRetryListener(new GroupListRetryListener(this));
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The analytics and push SDK resume calls are matched by the pause calls in onPause.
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
	 * Item taps are registered in initViews but do nothing.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

}
