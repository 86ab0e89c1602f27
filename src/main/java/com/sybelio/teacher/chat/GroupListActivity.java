/*
 * Shows the members of one chat group. onCreate reads the group id from the intent, builds the
 * header, list and status view, shows a loading state and requests members with ChatInfoRequest.
 * The result reaches showLoadResult, which switches the status view to success or to an error with
 * a retry hook. showClearHistoryDialog builds a confirm dialog for deleting the group's chat
 * history. Resume and pause are forwarded to the Umeng and JPush SDKs.
 */
package com.sybelio.teacher.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.activity.BaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.RequestManager;
import com.sybelio.teacher.api.ChatInfoRequest;
import com.sybelio.teacher.adapter.GroupUserAdapter;
import com.sybelio.teacher.bean.GroupUserList;
import com.sybelio.teacher.statistics.StatisticsTracker;
import com.sybelio.teacher.view.DialogUtils;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;

import java.util.ArrayList;
import java.util.List;

public class GroupListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	/**
	 * Callers must put the group id under this exact constant value.
	 */
	public static final String KEY_GROUP_ID = "gourp_id";
	private TeacherCommonHeaderView headerView;
	private ListView listView;
	GroupUserAdapter groupAdapter;
	TeacherCustomErrorInfoView errorView = null;
	/**
	 * Read once in onCreate before loading; a missing extra leaves it null, and the request is
	 * then built with null.
	 */
	String groupId;
	private Button okButton;
	List<GroupUserList.GroupUserInfo> groupUsers = new ArrayList<GroupUserList.GroupUserInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.parent_user_list_layout);
		groupId = getIntent().getStringExtra(KEY_GROUP_ID);
		// Must run before the next line, which uses errorView, and errorView is only assigned
		// inside initViews.
		initViews();
		errorView.setState(TeacherCustomErrorInfoView.ErrorInfoState.LOADING);
		// Uses groupId, so it depends on the intent read above.
		loadGroupUsers();
	}

	private void initViews() {
		headerView = (TeacherCommonHeaderView) findViewById(R.id.parent_user_header);
		headerView.setShowButtons(0, 4);
		headerView.setTitle("群成员");
		headerView.setRightText("");
		headerView.setHeaderActionListener(new HeaderClickListener(this));
		listView = (ListView) findViewById(R.id.parent_user_layout);
		errorView = (TeacherCustomErrorInfoView) findViewById(R.id.parentt_user_error_view);
		groupAdapter = new GroupUserAdapter(this);
		listView.setAdapter(groupAdapter);
		listView.setOnItemClickListener(this);
		errorView.setOnClickListener(new ErrorRetryListener(this));
		okButton = (Button) findViewById(R.id.group_btn_ok);
		okButton.setOnClickListener(new OkClickListener(this));
	}
	
	final void showClearHistoryDialog(){
		// The click is tracked before the dialog appears, so it counts even if the user then
		// cancels.
		StatisticsTracker.trackEvent("communi", "class_chat_message_clear_click");
		
		DialogUtils.createConfirmDialog(GroupListActivity.this, "", "确定删除本班群聊天记录", new DeleteConfirmListener(this), new DeleteCancelListener(this), true, getString(R.string.teacher_ok_btn_text), getString(R.string.teacher_cancel_btn_text), R.layout.teacher_dialog_normal).show();
	}
	
	final void loadGroupUsers(){
		// Each call starts a new request for the same groupId, so it can be called again to
		// reload.
		RequestManager.execute(new ChatInfoRequest(groupId), new GroupUsersCallback(this));
	}
	
	private void showLoadResult(boolean isSuccess, String message) {
		if (isSuccess) {
			errorView.setState(TeacherCustomErrorInfoView.ErrorInfoState.SUCCESS);
			// Success removes the ErrorRetryListener set in initViews, so tapping the status view
			// no longer reacts.
			errorView.setOnClickListener(null);
		} else {
			errorView.setState(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, message);
			// On failure the message is shown and a retry callback is installed on the status
			// view.
			errorView.setRetryListener(new ErrorRetryCallback(this));
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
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

}
