/*
 * Shows one class's details and student list, and lets the teacher share an invite, toggle free
 * joining, transfer the class or add another teacher. The screen needs a non-zero key_group_id
 * extra. groupId keys both the detail request and the join-status request, while clazzId,
 * classDetail and freeJoin are refreshed whenever bindClassDetail receives a detail.
 * toggleFreeJoin sends the inverse of freeJoin; within this class, the flag itself changes only in
 * bindClassDetail. Events 1005 and 1006 reload the detail, and event 1004 closes the screen.
 */
package com.sybelio.teacher.activity.user;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.app.EventCenter;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.ClassDetailRequest;
import com.sybelio.teacher.api.ClazzJoinStatusRequest;
import com.sybelio.teacher.api.RequestManager;
import com.sybelio.teacher.adapter.StudentListAdapter;
import com.sybelio.teacher.bean.StudentInfo;
import com.sybelio.teacher.bean.TeacherClassDetail;
import com.sybelio.teacher.statistics.StatisticsTracker;
import com.sybelio.teacher.share.ShareDialog;
import com.sybelio.teacher.share.ShareInfo;
import com.sybelio.teacher.manager.UserInfoManager;
import com.sybelio.teacher.view.DialogUtils;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;

import java.util.ArrayList;

/**
 * 班级详情界面
 * 
 */
public class TeacherClazzInfoActivity extends MyBaseActivity implements View.OnClickListener,
		ShareDialog.JsAudioCallback, TeacherCommonHeaderView.HeaderActionListener {
	/**
	 * 传过来的学生信息的key
	 */
	public static final String	STUDENT_INFO_KEY		= "student_info";

	private TeacherCommonHeaderView header;
	/**
	 * 正在加载
	 */
	TeacherCustomErrorInfoView	classErrorView;

	/**
	 * 学生列表加载提示
	 */
	private TeacherCustomErrorInfoView	studentErrorView;
	/**
	 * 学生列表
	 */
	private ListView					studentListView;
	/**
	 * 学生列表adapter
	 */
	StudentListAdapter					studentAdapter;

	/**
	 * 转让班级
	 */
	private Button						transferButton;

	/**
	 * 添加老师
	 */
	private Button						addTeacherButton;

	/**
	 * 自由加入icon
	 */
	private ImageView					joinStatusView;

	/**
	 * 进度窗
	 */
	Dialog								progressDialog;

	/** 分享的dialog */
	private ShareDialog					shareDialog;
	/**
	 * 班级组id
	 */
	long								groupId;

	/**
	 * 班级id
	 */
	private String						clazzId;

	/**
	 * 是否自由加入
	 */
	boolean								freeJoin;

	/**
	 * Shared ShareInfo instance whose title, content and invite code fill the share dialog.
	 */
	private ShareInfo					shareInfo;

	/**
	 * The last detail bound. It is passed whole to the transfer screen as key_clazz_detail.
	 */
	private TeacherClassDetail			classDetail;

	/**
	 * 班级名字
	 */
	private String						clazzName				= "";

	/**
	 * 学生列表
	 */
	private ArrayList<StudentInfo>		students				= new ArrayList<StudentInfo>();

	/**
	 * Read once in onCreate. When true, transfer and add-teacher show a confirm dialog instead of
	 * opening their screens.
	 */
	private boolean						isFakeTeacher			= false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_activity_class_info);
		clazzName = getIntent().getStringExtra("key_clazz_name");
		groupId = getIntent().getLongExtra("key_group_id", 0);
		// A missing or zero group id closes the screen at once, skipping view setup, loading and
		// event registration.
		if (groupId == 0) {
			finish();
		} else {
			if (savedInstanceState != null) {
				// A restored clazzId is available before the detail arrives; bindClassDetail later
				// overwrites it.
				clazzId = savedInstanceState.getString("clazz_id");
			}
			initViews();
			loadClassDetail();
			registerEventListeners();
			shareInfo = ShareInfo.getInstance();
			StatisticsTracker.trackEvent("class", "page_class_detail");
			isFakeTeacher = UserInfoManager.getInstance().getTeacherInfo().is_fake();
		}
	}

	/**
	 * 初始化控件
	 */
	public void initViews() {
		header = (TeacherCommonHeaderView) findViewById(R.id.teacher_class_info_title);
		header.setOnHeaderActionListener(this);
		header.setTitle(clazzName);
		classErrorView = (TeacherCustomErrorInfoView) findViewById(R.id.teacher_clazz_info_error_view);
		studentErrorView = (TeacherCustomErrorInfoView) findViewById(R.id.teacher_student_list_error_view);
		studentListView = (ListView) findViewById(R.id.student_list);
		transferButton = (Button) findViewById(R.id.transfor_class);
		addTeacherButton = (Button) findViewById(R.id.add_teacher);
		joinStatusView = (ImageView) findViewById(R.id.student_join_status);
		joinStatusView = (ImageView) findViewById(R.id.student_join_status);

		studentAdapter = new StudentListAdapter(this);
		studentListView.setAdapter(studentAdapter);
		studentListView.setOnItemClickListener(new StudentItemClickListener(this));
		transferButton.setOnClickListener(this);
		addTeacherButton.setOnClickListener(this);
		findViewById(R.id.rel_student_invitation).setOnClickListener(this);
		joinStatusView.setOnClickListener(this);
		progressDialog = DialogUtils.createProgressDialog(this, "正在发送请求...");

		// Only class type 1 shows the operations row and its divider. A missing extra reads as -1
		// and hides both.
		if (getIntent().getIntExtra("key_clazz_type", -1) == 1) {
			findViewById(R.id.lin_clazz_op).setVisibility(View.VISIBLE);
			findViewById(R.id.line1).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.lin_clazz_op).setVisibility(View.GONE);
			findViewById(R.id.line1).setVisibility(View.GONE);
		}
	}

	/**
	 * 显示班级详情
	 * 
	 * @param detail
	 */
	private void bindClassDetail(TeacherClassDetail detail) {
		// A null detail is ignored and leaves the screen as it was.
		if (detail != null) {
			classDetail = detail;
			clazzId = detail.getClazz_id();
			if (detail.getStudent_list() != null) {
				studentAdapter.setStudentList(detail.getStudent_list());
			}
			studentAdapter.notifyDataSetChanged();
			if (detail.isFree_join()) {
				joinStatusView.setImageResource(R.drawable.icon_switch_on);
			} else {
				joinStatusView.setImageResource(R.drawable.icon_switch_off);
			}

			clazzId = detail.getClazz_id();
			freeJoin = detail.isFree_join();
			updateJoinStatusIcon(freeJoin);

			// A null or empty student list shows the no-students message with no click listener,
			// so tapping it does nothing.
			if (null != detail.getStudent_list() && detail.getStudent_list().size() > 0) {
				studentAdapter.setStudentList(detail.getStudent_list());
				studentAdapter.notifyDataSetChanged();

				studentErrorView.setState(TeacherCustomErrorInfoView.ErrorInfoState.SUCCESS);
				studentErrorView.setOnClickListener(null);
			} else {
				studentErrorView.setStateWithDetail(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, "",
						getString(R.string.teacher_clazz_no_student));
				studentErrorView.setErrorIcon(R.drawable.teacher_exception_image_0);
				studentErrorView.setOnClickListener(null);
			}
		}
	}

	/**
	 * 加载班级详情
	 */
	final void loadClassDetail() {
		// The whole class view shows its loading state until showLoadResult changes it.
		classErrorView.setState(TeacherCustomErrorInfoView.ErrorInfoState.LOADING);
		ClassDetailRequest request = new ClassDetailRequest(groupId);
		RequestManager.sendRequest(request, new ClazzDetailListener(this));
	}

	/**
	 * 显示加载结果
	 * 
	 * @param isSuccess
	 */
	private void showLoadResult(boolean isSuccess, String retryTitle) {
		// On failure the class error view shows the given message and becomes tappable through
		// RetryListener; on success the listener is cleared.
		if (isSuccess) {
			classErrorView.setState(TeacherCustomErrorInfoView.ErrorInfoState.SUCCESS);
			classErrorView.setOnClickListener(null);
		} else {
			classErrorView.setStateWithMessage(TeacherCustomErrorInfoView.ErrorInfoState.ERROR, retryTitle);
			classErrorView.setOnClickListener(new RetryListener(this));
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
		// Each case only builds the intent, and a single startActivity at the end launches it.
		// Cases that leave the intent null open nothing.
		Intent intent = null;
		switch (v.getId()) {
		// 创建班级
		case R.id.rel_create_class:
			intent = new Intent(TeacherClazzInfoActivity.this, TeacherCreateClassActivity.class);

			break;
		// 修改姓名
		case R.id.rel_motify_name:
			intent = new Intent(TeacherClazzInfoActivity.this, TeacherMotifyNameActivity.class);

			break;
		// 分享
		case R.id.rel_student_invitation:
			StatisticsTracker.trackEvent("class", "page_select_share");
			// A new dialog is created on each tap and kept in shareDialog, so onActivityResult can
			// forward results to the latest one.
			shareDialog = new ShareDialog(this, 4);
			shareDialog.setCallback(this);
			UserInfoManager.getInstance().getTeacherInfo();
			// Without ShareInfo, no dialog is shown.
			if (shareInfo != null) {
				String inviateCode = shareInfo.getInviteCode();
				shareDialog.showShareDialog(shareInfo.getShareTitle(), shareInfo.getShareContent(), "", inviateCode,
						R.layout.teacher_share_dialog_layout, R.layout.teacher_share_dialog_grid_item_view, true);
			}
			break;
		// 自由加入
		case R.id.student_join_status:
			toggleFreeJoin();
			break;
		// 转让班级
		case R.id.transfor_class:
			if (!isFakeTeacher) {
				StatisticsTracker.trackEvent("class", "transfer_class");

				// The transfer screen gets the group id, the name, key_op_clazz_type 1 and the
				// detail. classDetail is still null if no detail has been bound yet.
				intent = new Intent(TeacherClazzInfoActivity.this, TeacherListAddOrTransforActivity.class);
				intent.putExtra("key_group_id", groupId);
				intent.putExtra("key_clazz_name", clazzName);
				intent.putExtra("key_op_clazz_type", 1);
				intent.putExtra("key_clazz_detail", classDetail);
			} else {
				DialogUtils.showConfirmDialog(getString(R.string.primary_teacher_is_fake), "确定",
						new TransferFakeDialogListener(TeacherClazzInfoActivity.this));
			}
			break;
		// 添加老师
		case R.id.add_teacher:
			if (!isFakeTeacher) {
				StatisticsTracker.trackEvent("class", "add_teacher");
				// Add-teacher also receives clazzId, which may come from saved state if the detail
				// has not loaded.
				intent = new Intent(TeacherClazzInfoActivity.this, TeacherListHasAddedActivity.class);
				intent.putExtra("key_clazz_name", clazzName);
				intent.putExtra("key_group_id", groupId);
				intent.putExtra("clazz_id", clazzId);
			} else {
				DialogUtils.showConfirmDialog(getString(R.string.primary_teacher_is_fake), "确定",
						new AddTeacherFakeDialogListener(TeacherClazzInfoActivity.this));
			}
			break;
		}
		if (intent != null) {
			startActivity(intent);
		}
	}

	@Override
	public void onDialogDismissed() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results are forwarded only after a share dialog has been created.
		if (shareDialog != null) {
			shareDialog.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * 切换自由加入状态
	 */
	private void toggleFreeJoin() {
		// The dialog is shown only if it is not already visible, then the request is sent.
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
		// Requests the opposite of the current flag; for example, freeJoin true sends false.
		ClazzJoinStatusRequest request = new ClazzJoinStatusRequest(groupId, !freeJoin);
		RequestManager.sendRequest(request, new JoinStatusListener(this));
	}

	/**
	 * 更新加入状态
	 * 
	 * @param join
	 */
	final void updateJoinStatusIcon(boolean join) {
		if (join) {
			joinStatusView.setImageResource(R.drawable.icon_switch_on);
		} else {
			joinStatusView.setImageResource(R.drawable.icon_switch_off);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterEventListeners();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// clazzId is saved so that a recreated screen has it before the detail reloads. groupId
		// comes back from the intent instead.
		outState.putString("clazz_id", clazzId);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onEvent(EventCenter.Event event) {
		// Event 1004 closes the screen, 1005 and 1006 both reload the detail, and other types are
		// ignored.
		if (event.eventType == 1004) {
			finish();
		} else if (event.eventType == 1006) {
			loadClassDetail();
		} else if (event.eventType == 1005) {
			loadClassDetail();
		}
	}

	public void registerEventListeners() {
		EventCenter.addListener(1004, this);
		EventCenter.addListener(1006, this);
		EventCenter.addListener(1005, this);
	}

	public void unregisterEventListeners() {
		EventCenter.removeListener(1004, this);
		EventCenter.removeListener(1006, this);
		EventCenter.removeListener(1005, this);
	}

	@Override
	protected void onResume() {
		// Analytics and push sessions are resumed here and paused in onPause below.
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
