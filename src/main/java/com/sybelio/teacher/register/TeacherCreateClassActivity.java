/*
 * Drives the screen where a teacher picks grades and classes when creating a class, as the view
 * half of an MVP pair with ClassSelectPresenter. initView loads the layout, finds the views, hands
 * the launching intent to the presenter and then either waits for a subject choice or sets the
 * single subject and loads data at once. The CreateClassView methods fill the grade list, the
 * class grid and the selected-class grid, toggle the error view and show dialogs. Listener objects
 * built with this activity send item taps, popup choices and dialog answers elsewhere.
 * createClassTypePopup must run before the class-type container is tapped, because onClick uses
 * the popup without a null check.
 */
package com.sybelio.teacher.register;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.library.dialog.CountdownDialog;
import com.sybelio.teacher.R;
import com.sybelio.teacher.adapter.GradeSelectAdapter;
import com.sybelio.teacher.adapter.SelectedClassAdapter;
import com.sybelio.teacher.adapter.TeacherClassSelectAdapter;
import com.sybelio.teacher.bean.CTGroup;
import com.sybelio.teacher.bean.CTNewClazz;
import com.sybelio.teacher.bean.CTStudent;
import com.sybelio.teacher.bean.CTTeacher;
import com.sybelio.teacher.bean.GradeDetailInfo;
import com.sybelio.teacher.bean.NameAndId;
import com.sybelio.teacher.bean.SubjectItem;
import com.sybelio.teacher.bean.TeacherClassDetail;
import com.sybelio.teacher.bean.TeacherInfo;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.common.MVPActivity;
import com.sybelio.teacher.common.MvpView;
import com.sybelio.teacher.common.Presenter;
import com.sybelio.teacher.constants.TeacherConstants;
import com.sybelio.teacher.data.LoginManager;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.main.TeacherMainActivity;
import com.sybelio.teacher.register.classselect.ClassSelectPresenter;
import com.sybelio.teacher.view.AlphaAnimationView;
import com.sybelio.teacher.view.ClassTypePopup;
import com.sybelio.teacher.view.CustomToast;
import com.sybelio.teacher.view.NameAndIdListDialog;
import com.sybelio.teacher.view.PrimarySelectSubjectView;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherCreateClazzCommitView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView.ErrorInfoState;
import com.sybelio.teacher.view.TeacherDialogs;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TeacherCreateClassActivity extends MVPActivity
		implements View.OnClickListener,
		CreateClassContract.CreateClassView,
		TeacherCommonHeaderView.HeaderClickListener {


	private ListView gradeList;
	private GridView classGrid;
	private TeacherClassSelectAdapter classAdapter;
	private GradeSelectAdapter gradeAdapter;
	/**
	 * Stays null until createClassTypePopup runs, and onClick dereferences it when the class-type
	 * container is tapped.
	 */
	ClassTypePopup classTypePopup;
	private GridView selectClassGrid;
	ImageView classTypeGuide;
	private SelectedClassAdapter selectClassAdapter;
	private PrimarySelectSubjectView subjectSelectView;
	TeacherCustomErrorInfoView errorView;
	private View tipView;
	private View classTypeContainer;
	TextView classTypeText;
	private TeacherCreateClazzCommitView commitView;

	public static final String CLAZZES_LIST = "clazzes_list";
	/**
	 * Set by showJoinDialogs to the number of classes offered for joining, which is also the
	 * number of join dialogs it opens.
	 */
	int classCount;

	// 透明遮罩浮层
	private AlphaAnimationView alphaView;
	private RelativeLayout classTypeLayout;
	private TeacherCommonHeaderView headerView;
	/**
	 * Created on the first showLoading call and reused after that; hideLoading does nothing while
	 * it is still null.
	 */
	private Dialog loadingDialog;

	@Override
	@android.support.annotation.NonNull
	protected Presenter createPresenter() {
		return newPresenter();
	}

	@Override
	@android.support.annotation.NonNull
	protected MvpView createMvpView() {
		return newView();
	}

	/**
	 * createPresenter returns this hook's result, so a subclass can swap the presenter by
	 * overriding it.
	 */
	@android.support.annotation.NonNull
	protected CreateClassContract.CreateClassPresenter newPresenter() {
		return new ClassSelectPresenter(this);
	}

	@android.support.annotation.NonNull
	protected CreateClassContract.CreateClassView newView() {
		return this;
	}

	/**
	 * setContentView must come before findViews because findView looks ids up in that layout.
	 * handleIntent runs before initSubjectSelection, so whatever the presenter takes from the
	 * intent is in place before setSubject and loadData are called.
	 */
	@Override
	protected void initView() {
		setContentView(R.layout.teacher_activity_create_class);
		findViews();
		((CreateClassContract.CreateClassPresenter) presenter).handleIntent(getIntent());
		initSubjectSelection();
	}

	public void findViews() {
		tipView = (View) findView(R.id.teacher_create_class_tip1);
		classTypeContainer = findView(R.id.rel_sele_class_type);
		headerView = (TeacherCommonHeaderView) findView(R.id.teacher_create_class_title);
		headerView.setTitle("创建班级");
		headerView.setBackgroundColor(0xFF2384FF);
		headerView.setCenterTextColor(0xFFFFFFFF);
		headerView.setLeftIcon(R.drawable.teacher_arrow_back_white);
		headerView.setClickListener(this);
		errorView = (TeacherCustomErrorInfoView) findView(R.id.teacher_create_class_error_view);

		// This is the same view as classTypeContainer, cast so it can act as the anchor when the
		// class-type popup is shown.
		classTypeLayout = (RelativeLayout) classTypeContainer;
		classTypeLayout.setOnClickListener(this);

		// 初始化遮罩浮层
		alphaView = (AlphaAnimationView) findView(R.id.alpha_view);

		classTypeGuide = (ImageView) findView(R.id.img_class_type_guid);
		classTypeText = ((TextView) findView(R.id.teacher_class_type));

		subjectSelectView = (PrimarySelectSubjectView) findView(R.id.primary_select_subject);
		gradeList = (ListView) findView(R.id.grade_list);

		classGrid = (GridView) findView(R.id.class_list);
		TextView emptyClassView = (TextView) findView(R.id.no_class_list);
		// With no adapter yet, or with an empty one, the grid shows this text view in its place.
		classGrid.setEmptyView(emptyClassView);

		selectClassGrid = (GridView) findView(R.id.sele_class_gridview);
		TextView emptySelectClassView = (TextView) findView(R.id.no_sele_class_tip);
		selectClassGrid.setEmptyView(emptySelectClassView);

		commitView = (TeacherCreateClazzCommitView) findView(R.id.lin_add_commit);
		commitView.setOnClickListener(this);
	}

	/**
	 * Reads the subject list from the shared TeacherInfoData singleton and sets subject mode on
	 * the presenter before anything loads.
	 */
	private void initSubjectSelection() {
		List<SubjectItem> subjects = TeacherInfoData.getInstance().getTeacherInfoItem().mSubjectList;
		// With more than one subject the teacher must pick one first, so subject mode is on and a
		// tip replaces the content. With one or none, the subject is fixed and data loads at once.
		if(subjects != null && subjects.size() > 1) {
			((CreateClassContract.CreateClassPresenter) presenter).setSubjectMode(true);
			subjectSelectView.setTitle("选择学科");
			subjectSelectView.setSubjects(subjects, false,
					new CreateClassSubjectSelectListener(this));
			showSubjectTip();
		} else {
			((CreateClassContract.CreateClassPresenter) presenter).setSubjectMode(false);
			// For example, a list holding only one subject uses that entry. A null or empty list
			// falls back to the teacher's single subject field.
			String subject = null;
			if (subjects != null && subjects.size() > 0) {
				subject = subjects.get(0).subject;
			} else {
				subject = TeacherInfoData.getInstance().getTeacherInfoItem().subject;
			}
			((CreateClassContract.CreateClassPresenter) presenter).setSubject(subject);
			((CreateClassContract.CreateClassPresenter) presenter).loadData();
			((CreateClassContract.CreateClassPresenter) presenter).markSelectedClasses(subject);
		}
	}

	/**
	 * Reuses the error view as a prompt: it is put in the ERROR state with its own icon and
	 * message, and the title is hidden.
	 */
	private void showSubjectTip() {
		errorView.setIconBackgroundResource(R.drawable.teacher_exception_image_0);
		errorView.setState(ErrorInfoState.ERROR);
		errorView.getInfoView().setText("请先选择学科");
		errorView.getTitleView().setVisibility(View.GONE);
	}

	@Override
	public void onHeaderClick(int buttontype) {
		// Only button type 0 closes the screen; every other type is ignored.
		switch (buttontype) {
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
		case R.id.rel_sele_class_type:
			// The popup is anchored to the class-type row with zero offsets, and the arrow
			// switches to its up-pointing image while the popup is open.
			classTypePopup.show(classTypeLayout, 0, 0);
			classTypeGuide
					.setImageResource(R.drawable.teacher_arrow_up_gray_small);
			break;
		case R.id.lin_add_commit:
			StatisticsHelper.logWithArgs("m_DEUlH3Ki",
					"create_class_done_button_click");
			((CreateClassContract.CreateClassPresenter) presenter).saveSelectedClasses();
			break;
		default:
			break;
		}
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

	@Override
	public void setHeaderLoading(boolean loading) {
		if (loading) {
			headerView.setButtonsVisibility(View.INVISIBLE, View.INVISIBLE);
		}
	}

	@Override
	public void showErrorState(ErrorInfoState state) {
		errorView.setState(state);
	}

	@Override
	public void showStateMessage(ErrorInfoState state, String message) {
		errorView.setStateWithMessage(ErrorInfoState.ERROR, message);
		errorView
				.setOnClickListener(new CreateClassRetryClickListener(this));
	}

	/**
	 * On success the click listener is removed, so tapping the error view does nothing. On failure
	 * the error text is shown and a tap goes to the reload listener.
	 */
	@Override
	public void showResult(boolean success, String error) {
		if (success) {
			errorView.setState(ErrorInfoState.SUCCESS);
			errorView.setOnClickListener(null);
		} else {
			errorView.setStateWithMessage(ErrorInfoState.ERROR, error);
			errorView.setOnClickListener(new CreateClassReloadClickListener(this));
		}
	}

	@Override
	public void showGrades(List<GradeDetailInfo> grades) {
		if (grades == null || grades.size() == 0) {
			return;
		}
		if (null == gradeAdapter) {
			gradeAdapter = new GradeSelectAdapter(this);
			gradeList.setAdapter(gradeAdapter);
		}

		gradeAdapter.setGrades(grades);
		gradeList.setOnItemClickListener(new CreateClassGradeItemClickListener(this, grades));
		gradeAdapter.notifyDataSetChanged();
	}

	@Override
	public void showClasses(List<TeacherClassDetail> classes) {
		if (classes == null || classes.size() == 0) {
			if (classAdapter != null) {
				classAdapter.notifyDataSetChanged();
			}
			return;
		}

		if (null == classAdapter) {
			classAdapter = new TeacherClassSelectAdapter(this);
			classGrid.setAdapter(classAdapter);
		}

		classGrid.setOnItemClickListener(new CreateClassItemClickListener(this));
		classAdapter.setClasses(classes);
		classAdapter.notifyDataSetChanged();
	}

	@Override
	public void showSelectableClasses(List<TeacherClassDetail> selected) {
		if (selected == null || selected.size() == 0) {
			return;
		}
		if (null == selectClassAdapter) {
			selectClassAdapter = new SelectedClassAdapter(this);
			selectClassGrid.setAdapter(selectClassAdapter);
		}
		selectClassAdapter.setClasses(selected);
		selectClassAdapter.notifyDataSetChanged();
	}

	@Override
	public void showLoading() {
		if (null == loadingDialog) {
			loadingDialog = TeacherDialogs.createLoadingDialog(
					this, "正在发送请求...");
		}
		if(!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	@Override
	public void hideLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void showToastMessage(String message) {
		CustomToast.showToast(message).show();
	}

	@Override
	public void onItemSelected(int position) {
	}

	/**
	 * Hides the same two views as showContent; showClassType is the only method here that makes
	 * them visible.
	 */
	@Override
	public void showEmpty() {
		tipView.setVisibility(View.GONE);
		classTypeContainer.setVisibility(View.GONE);
	}

	@Override
	public void showClassType() {
		tipView.setVisibility(View.VISIBLE);
		classTypeContainer.setVisibility(View.VISIBLE);
	}

	@Override
	public void showContent() {
		tipView.setVisibility(View.GONE);
		classTypeContainer.setVisibility(View.GONE);
	}

	@Override
	public void createClassTypePopup(int selection) {
		classTypePopup = new ClassTypePopup(TeacherCreateClassActivity.this, selection);
		classTypePopup.setDimView(alphaView);
		classTypePopup
				.setOnDismissListener(new CreateClassPopupDismissListener(this));
		classTypePopup.setSelectionListener(new CreateClassSelectorListener(this));
	}

	@Override
	public void refreshGrades() {
		if (null == gradeAdapter) {
			gradeAdapter = new GradeSelectAdapter(this);
			gradeList.setAdapter(gradeAdapter);
		}
		gradeAdapter.notifyDataSetChanged();
	}

	@Override
	public void refreshClassList(List<TeacherClassDetail> list) {
		if (null == classAdapter) {
			classAdapter = new TeacherClassSelectAdapter(this);
			classGrid.setAdapter(classAdapter);
		}
		if(list != null) {
			classAdapter.setClasses(list);
		}
		classAdapter.notifyDataSetChanged();
	}

	@Override
	public void refreshSelectedClasses() {
		selectClassAdapter.notifyDataSetChanged();
	}

	@Override
	public void showQuitDialog(int position) {
		TeacherDialogs.createConfirmDialogWithStyle(this, null, "不再任教此班级？", null,
				new QuitClassCallback(this, position), false, "继续教", "不教了", R.layout.teacher_dialog_normal)
				.show();
	}

	@Override
	public void showJoinDialogs(final List<CTNewClazz> classes, List<String> ids) {
		classCount = classes.size();
		for (int i = 0; i < classes.size(); i++) {
			CTNewClazz mClass = classes.get(i);
			StringBuilder s = new StringBuilder("");
			StringBuilder t = new StringBuilder("");
			s.append("任课老师:");
			t.append("学生名单:");
			// This is the default title. It becomes the "teachers and students" wording as soon as
			// any group has at least one teacher.
			String title = mClass.getName() + "已有学生\n点击申请加入？";
			List<NameAndId> nameAndIdsList = new ArrayList<NameAndId>();
			if (mClass != null && mClass.getGroups() != null) {
				for (int j = 0; j < mClass.getGroups().size(); j++) {
					CTGroup group = (CTGroup) mClass.getGroups().get(j);
					StringBuffer sb = new StringBuffer("");
					StringBuffer tb = new StringBuffer("");
					if (group != null) {
						ArrayList<CTTeacher> mCtTeachers = group.getTeachers();
						if (mCtTeachers != null && mCtTeachers.size() > 0) {
							// The teacher label is added only when the group has teachers, while
							// the student label below is always added for a non-null group.
							sb.append("任课老师:");
							title = mClass.getName() + "已有老师和学生\n点击申请加入？";
						}
						tb.append("学生名单:");
						if (mCtTeachers != null) {
							for (int k = 0; k < mCtTeachers.size(); k++) {
								if (mCtTeachers.get(k) != null) {
									// The teacher's subject code is looked up in the shared name
									// map. A missing name becomes empty, giving a line such as
									// "Name()".
									String subject = TeacherConstants.subjectNames
											.get(mCtTeachers.get(k).getSubject());
									if (StringUtils.isEmpty(subject)) {
										subject = "";
									}
									sb.append(mCtTeachers.get(k).getName()
											+ "(" + subject + ")" + "\n");
									s.append(mCtTeachers.get(k).getName() + "("
											+ subject + ")" + "\n");
								}
							}
						}

						ArrayList<CTStudent> mCTCtStudents = group
								.getStudents();
						if (mCTCtStudents != null) {
							for (int l = 0; l < mCTCtStudents.size(); l++) {
								if (mCTCtStudents.get(l) != null) {
									t.append(mCTCtStudents.get(l).getName());
									t.append(",");
									tb.append(mCTCtStudents.get(l).getName());
									tb.append(",");
								}
							}
							// The students' names are copied into t and tb before the group's
							// student list is cleared.
							mCTCtStudents.clear();
						}
					}

					String studentName = tb.toString();
					// Drops the last character, for example "学生名单:A,B," becomes "学生名单:A,B". A null
					// group leaves tb empty, and the trim is skipped.
					if (!StringUtils.isEmpty(studentName)) {
						studentName = studentName.substring(0,
								studentName.length() - 1);
					}

					// Adds one row per group: the teacher text, the student text and an empty
					// third field.
					nameAndIdsList.add(new NameAndId(sb.toString(),
							studentName, ""));
				}
			}

			// The join and decline callbacks each receive this class, the full class list and the
			// ids. The count callback receives only the list and the ids.
			NameAndIdListDialog dialog = new NameAndIdListDialog(this, title, nameAndIdsList,
					new CreateClassSucceededCallback(this, mClass, classes, ids),
					new CreateClassFailedCallback(this, mClass, ids, classes),
					new CreateClassCountCallback(this, classes, ids), false, "加入",
					"不加入");

			dialog.show();
		}
	}

	@Override
	public void showClassCreatedDialog() {
		TeacherInfo teacherInfo = TeacherInfoData.getInstance()
				.getTeacherInfoItem();
		String user_id = "";
		String mobile = "";
		if (teacherInfo != null) {
			user_id = teacherInfo.user_id + "";
			mobile = teacherInfo.user_mobile;
		}

		CountdownDialog dialog = TeacherDialogs
				.createConfirmDialogWithLayout(
						this,
						"班级创建成功",
						StringUtils.isEmpty(mobile) ? "请告诉你的学生老师号"
								+ user_id + "加入班级" : "请告诉你的学生你的手机号"
								+ mobile + "\n或者老师号" + user_id + "加入班级", new CreateClassCloseCallback(this), null, false, R.layout.teacher_dialog_single_alert);
		dialog.setPositiveText("我知道了");
		dialog.show();
	}

	@Override
	public void navigateToMain(boolean ifBlocked) {
		// CLEAR_TASK together with NEW_TASK makes the main screen the only activity in a new task,
		// so Back cannot return here. The logged-in flag is set before the start. "if_blocked" is
		// added only when true, while "need_share_clazz" is always added.
		Intent intent = new Intent(this, TeacherMainActivity.class);
		if(ifBlocked) {
			intent.putExtra("if_blocked", true);
		}
		intent.putExtra("need_share_clazz", true);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		LoginManager.setLoggedIn(true);
		startActivity(intent);
	}

	@Override
	public void updateCommitButton(int count) {
		commitView.setEnabled(count > 0);
		commitView.setSelectedCount(count);
	}
}
