/*
 * Lets a teacher rename either a group or a student, chosen by the type extra of the starting
 * Intent. onCreate copies the extras into fields, and initViews fills the edit box with the old
 * name. The header's action 1 validates the text, then submitGroupName or submitStudentName shows
 * the loading dialog and hands a request and a callback to RequestManager. The group and student
 * ids read in onCreate are used only by the student request.
 */
package com.sybelio.teacher.activity.user;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.utils.StringUtils;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.ChangeGroupNameRequest;
import com.sybelio.teacher.api.ChangeStudentNameRequest;
import com.sybelio.teacher.api.RequestManager;
import com.sybelio.teacher.view.ClearEditText;
import com.sybelio.teacher.view.DialogUtils;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.ToastUtils;

/***
 * 老师修改姓名
 * 
 */
public class TeacherMotifyNameActivity extends MyBaseActivity implements
		View.OnClickListener, TeacherCommonHeaderView.HeaderActionListener {

	/** Intent参数名 */
	public static final String EXTRA_NAME = "name";
	/**
	 * Intent extra keys read once in onCreate. getIntExtra and getLongExtra fall back to their
	 * defaults when a key is missing, so callers must put the type as an int and both ids as
	 * longs.
	 */
	public static final String EXTRA_TYPE = "type";
	public static final String EXTRA_STUDENT_ID = "student_id";
	public static final String EXTRA_GROUP_ID = "group_id";

	public static final int TYPE_GROUP = 0;
	public static final int TYPE_STUDENT = 1;

	private TeacherCommonHeaderView headerView;
	
	ClearEditText nameEdit;

	Dialog loadingDialog;

	private int editType;
	private String originalName;
	private long studentId;
	private long groupId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_activity_motify_name);
		// A missing type falls back to 0, which is TYPE_GROUP, so a caller that omits the extra
		// gets the group rename.
		editType = getIntent().getIntExtra(EXTRA_TYPE, 0);
		originalName = getIntent().getStringExtra(EXTRA_NAME);
		studentId = getIntent().getLongExtra(EXTRA_STUDENT_ID, 0);
		groupId = getIntent().getLongExtra(EXTRA_GROUP_ID, 0);
		initViews();
	}

	public void initViews() {
		headerView = (TeacherCommonHeaderView) findViewById(R.id.teacher_motify_name_title);
		if (editType == TYPE_STUDENT) {
			headerView
					.setTitle("");
		} else if (editType == TYPE_GROUP) {
			headerView.setTitle("");
		}
		headerView.setRightText("");
		headerView.setOnHeaderActionListener(this);
		nameEdit = (ClearEditText) findViewById(R.id.teacher_name_edt);
		// The box is prefilled only when an old name was passed.
		if (!StringUtils.isEmpty(originalName)) {
			nameEdit.setText(originalName);
		}
		loadingDialog = DialogUtils.createLoadingDialog(this,
				"正在发送请求...");
	}

	@Override
	public void onHeaderButtonClick(int action) {
		switch (action) {
		case 0:
			finish();
			break;
		// Action 1 is the right header button. Checks run in the order empty, all-Chinese, then
		// length, and each failure shows a toast and returns without sending anything.
		case 1:
			String newName = nameEdit.getText().toString();
			if (StringUtils.isEmpty(newName)) {
				ToastUtils.makeText(getString(R.string.name_null)).show();
				return;
			}
			// 姓名只允许中文字符
			boolean isCorrectName = true;
			// Tests one character at a time. A single non-Chinese character anywhere, such as a
			// Latin letter at the end of a three-character name, makes the whole name fail.
			for (int i = 0; i < newName.length(); i++) {
				boolean isZhongwen = StringUtils.isChinese(newName.charAt(i) + "");
				if (!isZhongwen) {
					isCorrectName = false;
				}
			}

			if (isCorrectName == false) {
				ToastUtils.makeText(R.string.realname_error_chinese)
						.show();
				return;
			}
			// Counts chars, so a seven-character Chinese name is rejected here while six passes.
			if (newName.length() > 6) {
				ToastUtils.makeText(getString(R.string.name_size_limit)).show();
				return;
			}
			// Any other type value sends nothing, and the loading dialog is not shown in that case
			// either.
			if (this.editType == TYPE_GROUP) {
				submitGroupName(newName);
			} else if (this.editType == TYPE_STUDENT) {
				submitStudentName(newName);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 提交班级入组名称
	 */
	private void submitGroupName(String newName) {
		loadingDialog.show();
		ChangeGroupNameRequest changeNameRequest = new ChangeGroupNameRequest(
				newName);
		RequestManager.send(changeNameRequest,
				new ChangeGroupNameCallback(this, newName));
	}

	/**
	 * 提交学生名称
	 */
	private void submitStudentName(String newName) {
		loadingDialog.show();
		ChangeStudentNameRequest changeNameRequest = new ChangeStudentNameRequest(
				newName, groupId, studentId);
		RequestManager.send(changeNameRequest,
				new ChangeStudentNameCallback(this, newName));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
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
		super.onResume();
		// Paired with the calls in onPause so the Umeng analytics and JPush SDKs see each
		// foreground period of this screen.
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
