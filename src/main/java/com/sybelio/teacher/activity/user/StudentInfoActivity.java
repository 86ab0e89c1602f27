/*
 * Shows one student's name, id and mobile number, and offers deleting the student, resetting the
 * password and renaming. The group and student ids come from intent extras and drive every
 * request; loadStudentInfo fills the views and caches the name and mobile that the reset dialog
 * and rename screen use. Password reset either opens StudentPwdMotifyActivity, when the student
 * has no mobile, or asks for confirmation first. A listener for event 1005 is registered in
 * onCreate and removed in onDestroy, and each such event reloads the info.
 */
package com.sybelio.teacher.activity.user;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.app.EventCenter;
import com.sybelio.app.EventCenter.Event;
import com.sybelio.utils.StringUtils;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.RequestFactory;
import com.sybelio.teacher.api.RequestManager;
import com.sybelio.teacher.api.StudentDeleteRequest;
import com.sybelio.teacher.api.StudentInfoRequest;
import com.sybelio.teacher.api.StudentInfoResponse;
import com.sybelio.teacher.api.StudentPasswordRequest;
import com.sybelio.teacher.bean.StudentDetailInfo;
import com.sybelio.teacher.statistics.StatisticsTracker;
import com.sybelio.teacher.view.DialogUtils;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherCommonHeaderView.HeaderActionListener;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView.ErrorInfoState;

public class StudentInfoActivity extends MyBaseActivity implements
		View.OnClickListener, HeaderActionListener {

	public static final String STUDENT_ID = "student_id";
	public static final String GROUP_ID = "group_id";

	private TeacherCommonHeaderView headerView;
	TeacherCustomErrorInfoView errorInfoView;

	Dialog progressDialog;

	private TextView nameView; // 名字
	private TextView numberView; // ID
	private TextView phoneView; // 手机号


	/**
	 * Both ids default to 0 when the extras are missing and are sent unchanged with every request.
	 */
	private long groupId;
	private long studentId;
	private String studentName;
	private String studentMobile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_activity_student_info);

		// Views are set up before the ids are read; the ids are needed only once loadStudentInfo
		// runs.
		initViews();

		groupId = getIntent().getLongExtra(GROUP_ID, 0);
		studentId = getIntent().getLongExtra(STUDENT_ID, 0);

		loadStudentInfo();
		registerEventListener();
		StatisticsTracker.trackPage("class", "page_students_detail");
		
	}

	public void initViews() {
		headerView = (TeacherCommonHeaderView) findViewById(R.id.teacher_student_info_title);
		headerView.setHeaderActionListener(this);
		headerView.setTitle("学生姓名");
		headerView.setHeaderActionListener(this);

		errorInfoView = (TeacherCustomErrorInfoView) findViewById(R.id.teacher_student_info_error_view);

		nameView = (TextView) findViewById(R.id.txt_student_name);
		numberView = (TextView) findViewById(R.id.txt_student_num);
		phoneView = (TextView) findViewById(R.id.txt_student_phone);

		findViewById(R.id.student_dele).setOnClickListener(this);
		findViewById(R.id.student_pwd_reset).setOnClickListener(this);
		findViewById(R.id.rel_student_name).setOnClickListener(this);

		progressDialog = DialogUtils.createLoadingDialog(this, "正在发送请求...");
	}

	/**
	 * The shown id comes from the studentId extra, not from info; studentName and studentMobile
	 * are cached for the reset dialog and the rename screen.
	 */
	private void showStudentInfo(StudentDetailInfo info) {
		if (info != null) {
			nameView.setText(info.getStudent_name());
			studentName = info.getStudent_name();
			numberView.setText("" + studentId);
			studentMobile = info.getStudent_mobile();
			phoneView.setText(StringUtils.isEmpty(studentMobile) ? "" : studentMobile);
			studentName = info.getStudent_name();
			numberView.setText("" + studentId);
			phoneView.setText("" + info.getStudent_mobile());
		}
	}

	/**
	 * Sets the loading state first, so it can be reused for retries and for event 1005 reloads.
	 */
	final void loadStudentInfo() {
		errorInfoView.setState(ErrorInfoState.LOADING);
		StudentInfoRequest rq = new StudentInfoRequest(groupId, studentId);
		RequestManager.send(rq, new RequestManager.RequestCallbackV2() {
			@Override
			public void onRequestResult(String result, boolean success) {
				if (success) {
					StudentInfoResponse response = RequestFactory
							.parseStudentInfoResponse(result);
					// A successful response without info runs neither branch, so the view keeps
					// its loading state.
					if (response.isSuccess()) {
						StudentDetailInfo info = response.getStudentInfo();
						if (info != null) {
							showStudentInfo(info);
							showLoadResult(true, null);
						}
					} else {
						// The server's error text is shown rather than a fixed message.
						showLoadResult(false, response.getErrorInfo());
					}

				} else {
					showLoadResult(false, "加载失败，点击重试");
				}
			}
		});
	}

	@Override
	public void onHeaderAction(int action) {
		switch (action) {

		case 0: // back
			finish();
			break;
		}
	}

	/**
	 * On error, a RetryListener holding this activity is attached as the view's click listener.
	 */
	private void showLoadResult(boolean success, String errorInfor) {
		if (success) {
			errorInfoView.setState(ErrorInfoState.SUCCESS);
			errorInfoView.setOnClickListener(null);
		} else {
			errorInfoView.setState(ErrorInfoState.ERROR, errorInfor);
			errorInfoView.setOnClickListener(new RetryListener(this));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.student_dele:
			// 删除学生
			Dialog dialog = DialogUtils.createDialog(this, "",
					"确认删除吗", new DeleteConfirmListener(this),
					new DeleteCancelListener(this), true, "确定", "取消",
					R.layout.teacher_dialog_normal);
			dialog.show();
			break;
		// Whether the student has a mobile number decides the path: none opens the manual password
		// screen with the group and student ids, otherwise a confirmation dialog is shown with the
		// name and mobile formatted into the resource text.
		case R.id.student_pwd_reset:	
			if (StringUtils.isEmpty(studentMobile)) {	
				//跳转到修改密码中
				Intent intent = new Intent(StudentInfoActivity.this, StudentPwdMotifyActivity.class);
				intent.putExtra(StudentPwdMotifyActivity.GROUP_ID, groupId);
				intent.putExtra(StudentPwdMotifyActivity.STUDENT_ID, studentId);
				startActivity(intent);
			} else {
				Dialog resetDialog = DialogUtils.createDialog(
						StudentInfoActivity.this,
						"",
						String.format(
								getResources()
										.getString(
												R.string.teacher_reset_student_ask_content),
								studentName, studentMobile),
						new ResetConfirmListener(this),
						new ResetCancelListener(this), true,
						getString(R.string.teacher_ok_btn_text),
						getString(R.string.teacher_cancel_btn_text),
						R.layout.teacher_dialog_normal);
				resetDialog.show();
			}
			break;
		case R.id.rel_student_name:
			// Type 1 and the two ids are passed along with the cached name under plain string
			// keys.
			startActivity(new Intent(this, TeacherMotifyNameActivity.class).putExtra("type", 1).putExtra("student_id", studentId)
					.putExtra("group_id", groupId).putExtra("name", studentName)); 
			break;
		}
	}
	
	/**
	 * Sends a password request with an empty password string; the progress dialog is shown only if
	 * it is not already showing, and PasswordResetCallback handles the result.
	 */
	final void resetStudentPassword() {
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
		StudentPasswordRequest rq = new StudentPasswordRequest(groupId, studentId, "");
		RequestManager.send(rq, new PasswordResetCallback(this));
	}
	
	/**
	 * Uses the same progress-dialog guard before sending; DeleteStudentCallback handles the
	 * result.
	 */
	final void deleteStudent() {
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
		StudentDeleteRequest rq = new StudentDeleteRequest(groupId, studentId);
		RequestManager.send(rq, new DeleteStudentCallback(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Removes the listener added in registerEventListener, so no further 1005 events reach
		// this activity after it is destroyed.
		unregisterEventListener();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onEvent(Event paramEvent) {
		// Event 1005 triggers a full reload of the student info; other ids are ignored.
		switch (paramEvent.eventId) {
		case 1005:
			loadStudentInfo();
			break;

		default:
			break;
		}
	}

	public void registerEventListener() {
		EventCenter.addListener(1005, this);
	}

	public void unregisterEventListener() {
		EventCenter.removeListener(1005, this);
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
