/*
 * Lets a teacher set a new password for one student, identified by group and student ids passed as
 * intent extras. The activity finishes at once if either id is 0. On submit, both fields must be
 * non-empty and equal before a password request is sent with the new password, while a progress
 * dialog shows; PasswordSubmitCallback receives this activity and handles the result.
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
import com.sybelio.teacher.api.RequestManager;
import com.sybelio.teacher.api.StudentPasswordRequest;
import com.sybelio.teacher.view.ClearEditText;
import com.sybelio.teacher.view.DialogUtils;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherCommonHeaderView.HeaderActionListener;
import com.sybelio.teacher.view.ToastUtils;

public class StudentPwdMotifyActivity extends MyBaseActivity implements
		View.OnClickListener, HeaderActionListener {

	public static final String STUDENT_ID = "student_id";
	public static final String GROUP_ID = "group_id";

	private TeacherCommonHeaderView headerView;

	Dialog progressDialog;

	private ClearEditText newPasswordInput; // 新密码
	private ClearEditText confirmPasswordInput; // 重复新密码


	private long groupId;
	private long studentId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_activity_student_motify_pwd);

		initViews();

		groupId = getIntent().getLongExtra(GROUP_ID, 0);
		studentId = getIntent().getLongExtra(STUDENT_ID, 0);
		// A missing extra reads as 0; finish only ends the activity after onCreate returns, so
		// initViews has already run.
		if(groupId == 0 || studentId == 0) {
			finish();
		}

	}

	public void initViews() {
		headerView = (TeacherCommonHeaderView) findViewById(R.id.teacher_student_info_title);
		headerView.setHeaderActionListener(this);
		headerView.setTitle("重置密码");
		headerView.setHeaderActionListener(this);

		newPasswordInput = (ClearEditText) findViewById(R.id.student_pwd);
		confirmPasswordInput = (ClearEditText) findViewById(R.id.student_pwd_re);

		findViewById(R.id.btn_commite).setOnClickListener(this);

		progressDialog = DialogUtils.createLoadingDialog(this, "正在发送请求...");
	}
	
	
	/**
	 * Checks empty input before a mismatch: "abc" and "abd" are both non-empty, so the mismatch
	 * toast is shown and no request is sent.
	 */
	private void submitPassword() {
		String newPassword = newPasswordInput.getText().toString() ;
		String confirmPassword = confirmPasswordInput.getText().toString();
		if (StringUtils.isEmpty(newPassword) || StringUtils.isEmpty(confirmPassword)) {
			ToastUtils.toastShortMessage("输入密码为空").show();
			return;
		}
		
		if (!newPassword.equals(confirmPassword)) {
			ToastUtils.toastShortMessage("2次密码不同").show();
			return;
		}
		
		// The guard avoids calling show on a dialog that is already visible when submit is tapped
		// again.
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
		StudentPasswordRequest rq = new StudentPasswordRequest(groupId, studentId, newPassword);
		RequestManager.send(rq, new PasswordSubmitCallback(this)); 
	}

	@Override
	public void onHeaderAction(int action) {
		switch (action) {

		// Action 0 is the header's back action; other actions are ignored.
		case 0: // back
			finish();
			break;
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_commite:	
			submitPassword();
			break;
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
