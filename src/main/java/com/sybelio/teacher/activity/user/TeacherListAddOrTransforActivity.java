/*
 * Serves two flows on one screen, transferring a class to another teacher and adding a teacher to
 * a class, chosen by the key_op_clazz_type extra. onCreate reads the extras, sets the header title
 * and lets setupSubjectSection decide whether candidate teachers load at once or only after a
 * subject is chosen. Candidates fill a single-choice adapter. The commit button checks the
 * selection, asks for confirmation in a dialog and then sends a transfer or add request, which on
 * success shows a toast and closes the screen. The subject field is shared state: it starts from
 * the intent, is overwritten by subject selection, and is used by both the candidate request and
 * the final submission.
 */
package com.sybelio.teacher.activity.user;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.utils.StringUtils;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.api.AddClazzTeacherRequest;
import com.sybelio.teacher.api.BaseRequestCallback;
import com.sybelio.teacher.api.ClazzTeacherCandidatesRequest;
import com.sybelio.teacher.api.RequestManager;
import com.sybelio.teacher.api.SubjectTeacherCandidatesRequest;
import com.sybelio.teacher.api.TransferClazzRequest;
import com.sybelio.teacher.adapter.TeacherSelectAdapter;
import com.sybelio.teacher.bean.TeacherClassDetail;
import com.sybelio.teacher.bean.TeacherSeleItem;
import com.sybelio.teacher.bean.TeacherSubject;
import com.sybelio.teacher.view.DialogUtils;
import com.sybelio.teacher.view.DialogUtils.OnDialogButtonClickListener;
import com.sybelio.teacher.view.PrimarySelectSubjectView;
import com.sybelio.teacher.view.PrimarySelectSubjectView.OnSubjectSelectListener;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherCommonHeaderView.HeaderListener;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView.ErrorInfoState;
import com.sybelio.teacher.view.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级转让和添加老师共用
 * 
 */
public class TeacherListAddOrTransforActivity extends MyBaseActivity implements OnClickListener, HeaderListener {

	/**
	 * Values of the key_op_clazz_type extra; a missing extra falls back to TYPE_TRANSFER.
	 */
	public static final int TYPE_TRANSFER = 1;// 转让班级
	public static final int TYPE_ADD = 2;// 添加老师
	private TeacherCommonHeaderView headerView;
	TeacherCustomErrorInfoView errorView;
	private ListView listView;
	TeacherSelectAdapter adapter;
	private Button commitButton;
	Dialog loadingDialog;
	/**
	 * Flow type, read once in onCreate; any value other than the two constants leaves the title
	 * empty and loads nothing.
	 */
	int clazzType;
	/**
	 * Class group sent with the submit request; 0 when the extra is missing.
	 */
	private long groupId;
	/**
	 * Subject id used for requests; it starts from the key_subject extra and is replaced whenever
	 * the user picks a subject in the transfer flow.
	 */
	String subject;
	private String clazzName; // 班级名字
	private PrimarySelectSubjectView subjectSelectView; // 科目选择tab
	private TeacherClassDetail clazzDetail; // 班级详情，用来获取科目信息
	private View subjectDivider; // 科目选择部分的分隔线

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_activity_add_or_transfor_class);
		// initViews must run before the extras are applied, because the title and subject section
		// write into the views it looks up.
		initViews();
		clazzName = getIntent().getStringExtra("key_clazz_name");
		clazzType = getIntent().getIntExtra("key_op_clazz_type", TYPE_TRANSFER);
		groupId = getIntent().getLongExtra("key_group_id", 0L);
		subject = getIntent().getStringExtra("key_subject");
		clazzDetail = (TeacherClassDetail) getIntent().getSerializableExtra("key_clazz_detail");
		String title = "";
		if (clazzType == TYPE_TRANSFER) {
			title = getString(R.string.teacher_clazz_transfor);
		} else if (clazzType == TYPE_ADD) {
			title = getIntent().getStringExtra("key_title");
			if (StringUtils.isEmpty(title)) {
				title = getString(R.string.teacher_clazz_add_teacher);
			}
		}
		headerView.setTitle(title);
		setupSubjectSection();
	}

	private void setupSubjectSection() {
		if (clazzType == TYPE_TRANSFER) { // 转班级
			subjectSelectView.setTitle("选择转出学科");
			// Only a transfer whose class detail lists at least one subject shows the subject
			// tabs; a null detail, a null list or an empty list falls through to loading with the
			// subject from the intent.
			if (clazzDetail != null && clazzDetail.getSubjectList() != null && clazzDetail.getSubjectList().size() > 0) {
				subjectDivider.setVisibility(View.VISIBLE);
				subjectSelectView.setVisibility(View.VISIBLE);
				// With two or more subjects nothing loads yet: the error view shows a prompt, and
				// the listener loads candidates once a subject is picked.
				if (clazzDetail.getSubjectList().size() > 1) {
					showSelectSubjectHint();
					subjectSelectView.setSubjectList(clazzDetail.getSubjectList(), false, new OnSubjectSelectListener() {

						@Override
						public void onSubjectSeleted(TeacherSubject selectedSubject) {
							subject = selectedSubject.getSubjectId();
							loadCandidates(clazzType);
						}
					});
				} else {
					// A single subject uses the overload with an extra true flag; candidates still
					// load only through the listener.
					subjectSelectView.setSubjectList(clazzDetail.getSubjectList(), false, true, new OnSubjectSelectListener() {

						@Override
						public void onSubjectSeleted(TeacherSubject selectedSubject) {
							subject = selectedSubject.getSubjectId();
							loadCandidates(clazzType);
						}
					});
				}
			} else {
				subjectDivider.setVisibility(View.GONE);
				subjectSelectView.setVisibility(View.GONE);
				loadCandidates(clazzType);
			}
		} else if (clazzType == TYPE_ADD) { // 添加老师
			subjectDivider.setVisibility(View.GONE);
			subjectSelectView.setVisibility(View.GONE);
			// Adding a teacher never shows subject tabs and loads at once with the intent's
			// subject.
			loadCandidates(clazzType);
		}
	}

	private void showSelectSubjectHint() {
		// The error view doubles as a prompt: the ERROR state, with its action view hidden, shows
		// the hint text where the list would be.
		errorView.setErrorImage(R.drawable.teacher_set_book_null);
		errorView.setState(ErrorInfoState.ERROR);
		errorView.getInfoTextView().setText("请先选择要布置的学科");
		errorView.getActionView().setVisibility(View.GONE);
	}

	public void initViews() {
		headerView = (TeacherCommonHeaderView) findViewById(R.id.teacher_add_transfor_clazz_title);
		headerView.setHeaderListener(this);
		headerView.setTitle("");
		headerView.setHeaderListener(this);
		subjectSelectView = (PrimarySelectSubjectView) findViewById(R.id.primary_select_subject);
		errorView = (TeacherCustomErrorInfoView) findViewById(R.id.teacher_add_transfor_error_view);
		listView = (ListView) findViewById(R.id.list_teacher_classes);
		commitButton = (Button) findViewById(R.id.btn_commite);
		adapter = new TeacherSelectAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The adapter keeps the one selected row, which commitSelection reads later.
				adapter.setSelectedPosition(position);
			}
		});
		// One loading dialog is built here and reused by every submission.
		loadingDialog = DialogUtils.createLoadingDialog(this, "正在发送请求...");
		commitButton.setOnClickListener(this);
		subjectDivider = findViewById(R.id.primary_teacher_line_1);
	}

	final void loadCandidates(final int clazzType) {
		// The transfer branch tests the parameter while the add branch tests the field; every
		// caller in this file passes the field's value, so both read the same type.
		if (clazzType == TYPE_TRANSFER) {
			errorView.setState(ErrorInfoState.LOADING);
			// The subject is captured per request so a late reply can be matched. If the user
			// picks subject A, then B before A's reply arrives, A's reply finds requestSubject A
			// unequal to subject B and leaves the list alone.
			final String requestSubject = subject;
			RequestManager.request(new ClazzTeacherCandidatesRequest(requestSubject), new BaseRequestCallback() {

				@Override
				public void onSuccess(String message) {
					// The loading state ends on every success, including a stale reply whose data
					// is then discarded.
					showResult(true, "", true);
					ClazzTeacherCandidatesRequest request = (ClazzTeacherCandidatesRequest) getRequest();
					if (TextUtils.equals(requestSubject, subject)) { // 返回的是当前学科的请求结果
						showTeachers(request.getCandidates());
					}
				}

				@Override
				public void onFailure(final int errorCode, String failReason, String message) {
					showResult(false, getString(R.string.teacher_common_error_retry), false);
					// This retry listener is set after showResult because showResult installs a
					// do-nothing listener on failure; in the reverse order, taps on the error view
					// would do nothing.
					errorView.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							loadCandidates(clazzType);
						}
					});
				}
			});
		} else if (this.clazzType == TYPE_ADD) {
			errorView.setState(ErrorInfoState.LOADING);
			// The add flow has no stale-reply check, so every successful reply replaces the list.
			RequestManager.request(new SubjectTeacherCandidatesRequest(subject), new BaseRequestCallback() {

				@Override
				public void onSuccess(String message) {
					showResult(true, "", true);
					SubjectTeacherCandidatesRequest request = (SubjectTeacherCandidatesRequest) getRequest();
					showTeachers(request.getCandidates());
				}

				@Override
				public void onFailure(int errorCode, String failReason, String message) {
					showResult(false, getString(R.string.teacher_common_error_retry), false);
					errorView.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							loadCandidates(clazzType);
						}
					});
				}
			});
		}
	}

	private void showTeachers(List<TeacherSeleItem> candidates) {
		// A null list is shown as an empty list, replacing the adapter's previous data.
		if (candidates == null) {
			candidates = new ArrayList<TeacherSeleItem>();
		}
		adapter.setData(candidates);
		adapter.notifyDataSetChanged();
	}

	final void showResult(boolean success, String message, boolean emptyTitle) {
		if (success) {
			// Clearing the listener on success stops a retry listener left by an earlier failure
			// from firing on later taps.
			errorView.setState(ErrorInfoState.SUCCESS);
			errorView.setOnClickListener(null);
		} else {
			// On failure a do-nothing listener is installed first; callers that want a retry
			// replace it right after.
			errorView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});
			// Both failure callers in this file pass false, so they get the two-argument setState
			// and the general error icon.
			if (emptyTitle) {
				errorView.setState(ErrorInfoState.ERROR, "", message);
				errorView.setErrorImage(R.drawable.teacher_exception_image_0);
			} else {
				errorView.setState(ErrorInfoState.ERROR, message);
				errorView.setErrorImage(R.drawable.teacher_custom_error_info_icon);
			}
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
		case R.id.btn_commite:
			commitSelection();
			break;
		default:
			break;
		}
	}

	private void commitSelection() {
		TeacherSeleItem teacher = adapter.getSelectedItem();
		// A missing selection and a teacher id of 0 are both treated as nothing chosen, and only a
		// toast is shown.
		if (teacher == null || teacher.getTeacher_id() == 0) {
			ToastUtils.makeText(getString(R.string.teacher_clazz_no_seled_teacher)).show();
		} else {
			confirmAddTeacher(clazzType, teacher);
		}
	}

	private void confirmAddTeacher(final int clazzType, final TeacherSeleItem teacher) {
		// The confirmation text fills the format string with the action word for the type, the
		// class name and the teacher's name; the cancel listener adds nothing of its own.
		DialogUtils.createAlertDialog(TeacherListAddOrTransforActivity.this, "", String.format(getString(R.string.teacher_clazz_transfor_add_teacher_tip), clazzType == TYPE_TRANSFER ? "转让" : "添加", clazzName, teacher.getTeacher_name()),
				new OnDialogButtonClickListener() {

					@Override
					public void onDialogButtonClick(View view) {
						submitTeacherSelection(clazzType, teacher);
					}
				}, new OnDialogButtonClickListener() {

					@Override
					public void onDialogButtonClick(View view) {
					}
				}, true, getString(R.string.teacher_ok_btn_text), getString(R.string.teacher_cancel_btn_text), R.layout.teacher_dialog_normal).show();
	}

	final void submitTeacherSelection(int clazzType, final TeacherSeleItem teacher) {
		// The isShowing check avoids calling show on a dialog that is already up.
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
		// The branch is chosen by the field, not the parameter; the request carries groupId, the
		// chosen teacher's id and the current subject.
		if (this.clazzType == TYPE_TRANSFER) { // 转班级
			RequestManager.request(new TransferClazzRequest(groupId, teacher.getTeacher_id(), subject), new BaseRequestCallback() {

				@Override
				public void onSuccess(String message) {
					if (loadingDialog != null && loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
					ToastUtils.makeText(clazzName + " 已经转给 " + teacher.getTeacher_name() + " 老师").show();
					finish();
				}

				@Override
				public void onFailure(int errorCode, String failReason, String message) {
					if (loadingDialog != null && loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
					// Errors of 500 and above get a generic retry text. Below 500 the server's
					// message is shown, or failReason when the message is empty: 403 with an empty
					// message shows failReason, and 502 shows the generic text.
					String info = "请求失败，请重试";
					if(errorCode < 500){
						info = StringUtils.isEmpty(message) ? failReason : message;
					}
					ToastUtils.makeText(info).show();
				}
			});
		} else if (this.clazzType == TYPE_ADD) { // 添加老师
			RequestManager.request(new AddClazzTeacherRequest(groupId, teacher.getTeacher_id(), subject), new BaseRequestCallback() {

				@Override
				public void onSuccess(String message) {
					if (loadingDialog != null && loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
					// Finishing after the toast returns to the previous screen; on failure the
					// screen stays open so the user can submit again.
					ToastUtils.makeText("已给 " + clazzName + " 添加老师 " + teacher.getTeacher_name()).show();
					finish();
				}

				@Override
				public void onFailure(int errorCode, String failReason, String message) {
					if (loadingDialog != null && loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
					String info = "请求失败，请重试";
					if(errorCode < 500){
						info = StringUtils.isEmpty(message) ? failReason : message;
					}
					ToastUtils.makeText(info).show();
				}
			});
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
