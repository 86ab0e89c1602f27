/*
 * Final step of assigning homework. On creation it requests the teacher's class list and fills a
 * multi-select grid with it. The confirm button runs submitHomework, which checks the chosen
 * classes, deadline, answer time and custom title before sending a PublishHomeworkRequest. The
 * publish result goes to HomeworkSubmitCallback, which is given this activity, while the
 * class-list response and errors come back to the activity itself.
 */
package com.sybelio.teacher.activity.sethomework;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import cn.jpush.android.api.JPushInterface;

import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.ClassListRequest;
import com.sybelio.teacher.api.TeacherClassListData;
import com.sybelio.teacher.api.PublishHomeworkRequest;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.RequestManager;
import com.sybelio.teacher.bean.TeacherClassDetail;
import com.sybelio.teacher.statistics.StatisticsTracker;
import com.sybelio.teacher.view.ConfirmTimeSelectView;
import com.sybelio.teacher.view.DialogUtils;
import com.sybelio.teacher.view.MulitSelectGridView;
import com.sybelio.teacher.view.SoftKeyBoardSatusView;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.ToastUtils;
import com.sybelio.utils.JsonUtils;
import com.sybelio.utils.StringUtils;

import java.util.List;

public class TeacherHomeworkConfirmActivity extends MyBaseActivity implements View.OnClickListener, RequestCallback {
	ScrollView scrollView;
	private TeacherCommonHeaderView headerView;
	private View confirmButton;
	private MulitSelectGridView classGrid;
	private ConfirmTimeSelectView timeSelectView;

	/**
	 * Replaced on each submission; a previous one that is still showing is dismissed first.
	 */
	Dialog loadingDialog;
	private SoftKeyBoardSatusView keyboardStatusView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_activity_homework_confirm);

		initViews();
		loadClasses();
		StatisticsTracker.onEvent("create_assignment_confirm", "page_create_assignment_confirm");
	}

	private void loadClasses() {
		ClassListRequest request = new ClassListRequest("");
		RequestManager.send(request, this);
	}

	private void initViews() {
		keyboardStatusView = (SoftKeyBoardSatusView) findViewById(R.id.root_view);
		scrollView = (ScrollView) findViewById(R.id.scroll_view);
		headerView = (TeacherCommonHeaderView) findViewById(R.id.teacher_confirm_header_layout);
		headerView.setCenterText("布置作业");
		headerView.setOnHeaderClickListener(new HeaderBackListener(this));
		confirmButton = findViewById(R.id.confirm_text);
		confirmButton.setOnClickListener(this);
		classGrid = (MulitSelectGridView) findViewById(R.id.teacher_clazz_list_layout);
		timeSelectView = (ConfirmTimeSelectView) findViewById(R.id.confirm_time_select);

		keyboardStatusView.setSoftKeyBoardListener(new KeyboardStatusListener(this));

	}

	@Override
	public void onResponse(BaseResponse response) {
		// Responses that arrive while the activity is finishing are dropped, so the grid is not
		// touched after the screen closes.
		if (isFinishing()) {
			return;
		}

		if (response instanceof TeacherClassListData) {
			TeacherClassListData classListResponse = (TeacherClassListData) response;
			List<TeacherClassDetail> clazzList = classListResponse.getClassList();
			// A null list leaves the grid unchanged; an empty list is still passed on.
			if (null != clazzList) {
				classGrid.setData(clazzList);
			}
		}

	}

	@Override
	public void onError(int errorCode, String errorMessage) {
		// show errorMessage
		ToastUtils.makeToast(errorMessage).show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirm_text:
			submitHomework();
			break;
		default:
			break;
		}
	}

	/**
	 * Checks run in a fixed order, and the first one that fails shows a toast and returns without
	 * sending. For example, with a 10:00 deadline an answer time of 09:00 is rejected, and a
	 * 31-character title is rejected while a 30-character title is accepted.
	 */
	private void submitHomework() {
		try {
			List<String> selectedClass = classGrid.getSelectedIds();
			// Gson turns the id list into JSON array text such as ["12","15"], which is the form
			// the request carries.
			String clazzIds = JsonUtils.getGson().toJson(selectedClass);
			long deadline = timeSelectView.getEndTime();
			long answerTime = timeSelectView.getAnswerTime();
			String customTitle = timeSelectView.getCustomTitle();
			if (selectedClass.size() <= 0) {
				ToastUtils.makeToast("请选择班级").show();
				return;
			}

			// The deadline is compared with the device clock at the moment of the click, so one
			// that was valid when picked fails if the screen stays open past it.
			if (deadline < System.currentTimeMillis()) {
				ToastUtils.makeToast("作业截止时间不能小于布置时间").show();
				return;
			}

			// An answer time of -1 skips this comparison, so answers without a publish time are
			// allowed.
			if (answerTime != -1 && answerTime < deadline) {
				ToastUtils.makeToast("答案公布时间不能小于作业截止时间").show();
				return;
			}

			if (!StringUtils.isEmpty(customTitle) && customTitle.length() > 30) {
				ToastUtils.makeToast("自定义标题不能超过30字").show();
				return;
			}

			if (null != loadingDialog && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			loadingDialog = DialogUtils.createLoadingDialog(TeacherHomeworkConfirmActivity.this, "正在提交数据...");
			loadingDialog.show();

			PublishHomeworkRequest request = new PublishHomeworkRequest(deadline, answerTime, customTitle, clazzIds);
			RequestManager.send(request, new HomeworkSubmitCallback(this));
		} catch (Exception ex) {

		}
	}

	@Override
	public void onBackPressed() {
		// Back closes the screen directly without calling the base class.
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.b(this);
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.a(this);
		JPushInterface.onPause(this);
	}
}
