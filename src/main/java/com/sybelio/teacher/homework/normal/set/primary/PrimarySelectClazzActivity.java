/*
 * Lets a teacher pick a subject (when they teach more than one), then a grade and one or more of
 * its classes, and passes that choice to the next assignment step. Choosing a subject stores its
 * id in the shared HomeworkDataStore and calls loadClazzList, which sends a request handled by
 * ClazzListRequestCallback; selectFirstLevel and loadSecondLevel then fill the class grid and
 * pre-select the classes that qualify. The list selectedClazzes is the state shared by the grid
 * click listener, the select-all toggle and the confirm button. On confirm, buildSelectionResult
 * writes comma-joined ids into the store and the intent, and one of three activities is started.
 * Changing grade or going back while the store holds questions asks for confirmation first, and
 * the store is reset on create and on finish.
 */
package com.sybelio.teacher.homework.normal.set.primary;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.umeng.analytics.MobclickAgent;
import com.sybelio.app.EventCenter;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.adapter.PrimaryClazzAdapter;
import com.sybelio.teacher.api.SubjectRequest;
import com.sybelio.teacher.api.TermReviewSubjectRequest;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.bean.PrimaryClazzBean;
import com.sybelio.teacher.bean.PrimaryClazzLevel;
import com.sybelio.teacher.bean.SubjectItem;
import com.sybelio.teacher.bean.TeacherInfo;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.data.StatisticsHelper;
import com.sybelio.teacher.homework.practicetest.PrimaryTeacherSelectPaperActivity;
import com.sybelio.teacher.homework.termfinal.TeacherTermReviewFirstActivity;
import com.sybelio.teacher.view.PrimarySelectSubjectView;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherDialogs;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The protected fields (selectMode, presetSubjectId/Name, showUncheckedHomework, confirmLabel,
 * nextTarget) are read by initUI and initData during onCreate and again on confirm, so any change
 * to them must be in place before onCreate runs.
 */
public class PrimarySelectClazzActivity extends MyBaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		PrimarySelectSubjectView.SubjectSelectListener {
	/**
	 * Only MODE_PRESET changes behaviour: initData then limits the subject picker to
	 * presetSubjectId, and it does so only when the teacher has more than one subject.
	 */
	protected int selectMode = MODE_DEFAULT;

	/**
	 * These constants are static but not final, and they are compared by value.
	 */
	public static int MODE_PRESET = 2;
	public static int MODE_DEFAULT = 1;

	/**
	 * These are read only when selectMode is MODE_PRESET.
	 */
	protected String presetSubjectId = "";
	protected String presetSubjectName = "";

	/** 内部：二三级列表数据 **/
	List<PrimaryClazzLevel> levels = new ArrayList<PrimaryClazzLevel>();
	/**
	 * The beans in this list are the same objects the grid adapter shows, so their selected flag
	 * drives the grid's check marks. Items are only ever added from the current grade's class
	 * list.
	 */
	List<PrimaryClazzBean> selectedClazzes = new ArrayList<PrimaryClazzBean>();
	/**
	 * This is filled by buildSelectionResult as a comma-joined list and then read when the intent
	 * is built.
	 */
	private String clazzIds = "";
	private String groupIds = "";
	/**
	 * This is set by loadSecondLevel, and becomes null there when the index is out of range.
	 * updateSelectAllText and the confirm step read it.
	 */
	PrimaryClazzLevel currentLevel = null;

	/** ui **/
	private TeacherCommonHeaderView header;
	private TextView confirmButton;
	private ListView levelListView;
	private GridView clazzGridView;
	TeacherCustomErrorInfoView errorView;
	private TextView selectAllButton;
	private PrimarySelectSubjectView subjectView;

	LevelAdapter levelAdapter;
	PrimaryClazzAdapter clazzAdapter;

	/**
	 * A value of 1 means the next press selects all; 2 means it clears all. It is always changed
	 * together with the button text.
	 */
	int selectAllMode;

	/**
	 * Only one dialog is kept at a time; showConfirmDialog dismisses a dialog that is still
	 * showing before it creates a new one.
	 */
	Dialog confirmDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.primary_teacher_activity_select_clazz);
		// The shared store starts empty for this flow, so nothing left over from an earlier screen
		// carries into it.
		HomeworkDataStore.getInstance().resetAll();
		// Extras must be read before initData, because loadClazzList picks its request type from
		// isTermReview.
		loadIntentExtras();
		initUI();
		initData();
		// Event 1023 closes this page. It is registered here and unregistered in finish and onDestroy.
		EventCenter.register(1023,
				this);
		trackClazzPageLoad();
	}

	/**
	 * 
	 * 方法说明: 打点，选择班级页面加载
	 */
	private void trackClazzPageLoad() {
		TeacherInfo teacherInfo = TeacherInfoData.getInstance().getTeacherInfoItem();
		StatisticsHelper.logWithArgs("m_IqGVA7ha",
				"page_assignHomework_selectClass_load", 
				new String[]
				{
					teacherInfo != null ? teacherInfo.getAllSubjectInfo(",") : ""
				});
	}

	/**
	 * This is the number of qualifying classes counted at the last grade load or select-all. For
	 * example, a grade has 5 classes and 2 have unchecked homework: the count is 3. If one class
	 * is then unticked, the selection size is 2, which is not 3, so updateSelectAllText switches
	 * back to "select all".
	 */
	private int selectedCount = 0;
	/**
	 * This comes from the extra "is_termreview" and is false when the extra is absent. It chooses
	 * both the request type and the next screen.
	 */
	private boolean isTermReview = false;

	/**
	 * 
	 * @Description: 界面初始化
	 */
	private void initUI() {
		errorView = (TeacherCustomErrorInfoView) findViewById(R.id.teacher_common_error_view);

		header = (TeacherCommonHeaderView) findViewById(R.id.primary_select_clazz);
		header.setButtonsVisibility(View.VISIBLE, View.GONE);
		header.setTitle("\u9009\u62e9\u73ed\u7ea7");
		header.setClickListener(new SelectClazzHeaderListener2(this));

		subjectView = (PrimarySelectSubjectView) findViewById(R.id.primary_select_subject);

		confirmButton = (TextView) findViewById(R.id.confirm_text);
		// When the label is empty, the text from the layout is kept.
		if (!StringUtils.isEmpty(confirmLabel)) {
			confirmButton.setText(confirmLabel);
		}

		levelListView = (ListView) findViewById(R.id.list_view_first_level);
		clazzGridView = (GridView) findViewById(R.id.list_view_second_level);
		selectAllButton = (TextView) findViewById(R.id.clazz_sele_all);

		confirmButton.setOnClickListener(this);
		clazzGridView.setVisibility(View.VISIBLE);

		levelAdapter = new LevelAdapter();
		clazzAdapter = new PrimaryClazzAdapter(this);
		// The adapter gets the same flag that the selection loops use to skip classes with
		// unchecked homework.
		clazzAdapter.setUncheckedBlockEnabled(showUncheckedHomework);
		
		// The empty footer is added before setAdapter, because older Android versions require
		// footers to be added in that order.
		levelListView.addFooterView(new View(this));

		levelListView.setAdapter(levelAdapter);
		clazzGridView.setAdapter(clazzAdapter);
		levelListView.setOnItemClickListener(this);
		// Grid clicks go to ClazzItemClickListener, while grade list clicks come to this
		// activity's onItemClick.
		clazzGridView.setOnItemClickListener(levelClickListener);
		selectAllButton.setOnClickListener(this);
		
	}

	private void initData() {
		HomeworkDataStore.getInstance().setObjectKey(
				"Normal");
		
		TeacherInfo teacherInfo = TeacherInfoData.getInstance()
				.getTeacherInfoItem();
		// With several subjects, the picker is shown and classes load only after
		// onSubjectSelected. With one subject, teacherInfo.subject is used at once. If teacherInfo
		// is null, nothing is loaded.
		if (teacherInfo != null && teacherInfo.mSubjectList.size() > 1) {
			subjectView.setVisibility(View.VISIBLE);
			if (selectMode == MODE_PRESET) {
				subjectView.setAllowedSubject(presetSubjectId);
				subjectView.setDisabledTip(presetSubjectName);
			}
			subjectView.setSubjects(teacherInfo.mSubjectList, true, this);
			// The hint stays in the error view until a subject is chosen.
			showSubjectHint();
		} else if (teacherInfo != null) {
			subjectView.setVisibility(View.GONE);
			HomeworkDataStore.getInstance().setCurrentSectionId(
					teacherInfo.subject);
			loadClazzList();
		}
	}

	public void loadIntentExtras() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			isTermReview = bundle.getBoolean(
					"is_termreview");
		}
	}

	private void showSubjectHint() {
		errorView
				.setIconBackgroundResource(R.drawable.teacher_set_book_null);
		errorView.setState(TeacherCustomErrorInfoView.ErrorInfoState.ERROR);
		errorView.getInfoView().setText("\u8bf7\u5148\u9009\u62e9\u5b66\u79d1");
		errorView.getTitleView().setVisibility(View.GONE);
	}

	@Override
	public void onSubjectSelected(SubjectItem subjectItem) {
		if (subjectItem != null) {
			// Question data is cleared before the section changes, so questions from the previous
			// subject do not carry over.
			HomeworkDataStore.getInstance().clearQuestionData();
			HomeworkDataStore.getInstance().setCurrentSectionId(
					subjectItem.subject);
			loadClazzList();
			StatisticsHelper.logWithArgs("m_IqGVA7ha",
				"page_assignHomework_selectSubject_subject_click",
				new String[] { subjectItem.subject_name });
		}
	}

	/**
	 * 
	 * @Description: 刷新全选按钮文字
	 */
	final void updateSelectAllText() {
		// The label reads "deselect" only when a grade is loaded and the selection size equals
		// selectedCount. Any null or mismatch gives "select all" with mode 1.
		if (currentLevel == null || currentLevel.getClazzList() == null
				|| selectedClazzes == null
				|| selectedClazzes.size() != selectedCount) {
			selectAllButton.setText(getString(R.string.primary_teacher_sele_all));
			// 1表示全选，2表示反选
			selectAllMode = 1;
		} else {
			selectAllButton.setText(getString(R.string.primary_teacher_sele_no));
			selectAllMode = 2;
		}
	}

	/**
	 * 
	 * @Description: 设置一键确定按钮可用性
	 */
	final void updateConfirmButton() {
		// The confirm button is enabled exactly when at least one class is selected.
		if (selectedClazzes != null && selectedClazzes.size() > 0) {
			confirmButton.setEnabled(true);
		} else {
			confirmButton.setEnabled(false);
		}
	}

	final void showConfirmDialog(String title, String button, Runnable runnable) {
		if (confirmDialog != null && confirmDialog.isShowing()) {
			confirmDialog.dismiss();
		}

		// The runnable runs through PopupConfirmRunnableListener when the teacher confirms. The
		// cancel label is fixed, and DismissPopupListener handles dismissal.
		confirmDialog = TeacherDialogs.createConfirmDialog(this, "", title,
				new PopupConfirmRunnableListener(this, runnable),
				new DismissPopupListener(this), false,
				button, "\u53d6\u6d88");
		confirmDialog.show();
	}

	/** 二级列表点击事件 **/
	private android.widget.AdapterView.OnItemClickListener levelClickListener = new ClazzItemClickListener(this);

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int index,
			long id) {
				
		// ClazzSelectRunnable carries the tapped index, so the same selectFirstLevel call runs
		// only after the teacher agrees to switch grades.
		if (HomeworkDataStore.getInstance().hasAnyQuestion()) {
			showConfirmDialog(
					getString(R.string.primary_teacher_alert_for_updata_grade),
					getString(R.string.teacher_ok_btn_text),
					new ClazzSelectRunnable(this, index));
		} else {
			selectFirstLevel(index);
		}
	}

	/**
	 * Selections are always cleared before a grade loads, because a selection may not span two
	 * grades and loading a grade selects its classes again.
	 */
	final void selectFirstLevel(int index) {
		if (levelAdapter != null) {
			clearSelectedClazzes();
		}
		// The highlight moves before the grid reloads, so the grade list and the grid show the
		// same grade.
		levelAdapter.setSelectedPosition(index);
		levelAdapter.notifyDataSetChanged();
		loadSecondLevel(index);
	}

	private void clearSelectedClazzes() {
		// The flags are cleared on the shared beans before the list is emptied; otherwise the grid
		// would keep showing the old check marks.
		for (PrimaryClazzBean clazz : selectedClazzes) {
			clazz.setSelected(false);
		}
		clazzAdapter.notifyDataSetChanged();
		selectedClazzes.clear();
	}

	private void loadSecondLevel(int index) {
		// For an out-of-range index, getLevel returns null. currentLevel becomes null, and the
		// grid and buttons stay as they were.
		PrimaryClazzLevel levelItem = levelAdapter.getLevel(index);
		currentLevel = levelItem;
		if (levelItem != null && levelItem.getClazzList() != null
				&& levelItem.getClazzList().size() > 0) {
			boolean select = false;
			selectedCount = 0;
			for (int i = 0; i < levelItem.getClazzList().size(); i++) {
				// A class is pre-selected unless it has unchecked homework while
				// showUncheckedHomework is true. For example, 4 classes with one flagged gives 3
				// selected and selectedCount 3.
				if (!levelItem.getClazzList().get(i)
						.isHasUncheckedHomework() || !showUncheckedHomework) {
					levelItem.getClazzList().get(i).setSelected(true);
					selectedClazzes.add(levelItem.getClazzList().get(i));
					selectedCount++;
					select = true;
				}
			}
			// The button is set to "deselect" in every case; it is hidden below when no class
			// qualified.
			selectAllButton.setText(getString(R.string.primary_teacher_sele_no));
			selectAllMode = 2;
			// The data is handed to the adapter after the flags are set, so the grid draws the
			// pre-selection on its first render.
			clazzAdapter.setData(levelItem.getClazzList(),
					levelItem.getClazzLevelName());
			clazzAdapter.notifyDataSetChanged();
			updateConfirmButton();
			if (!select) {
				selectAllButton.setVisibility(View.GONE);
			} else {
				selectAllButton.setVisibility(View.VISIBLE);
			}
		}
	}

	final void loadClazzList() {
		errorView.setState(TeacherCustomErrorInfoView.ErrorInfoState.LOADING);
		String subject = HomeworkDataStore.getInstance().getCurrentSectionId();
		// The subject id is passed to the callback together with the request.
		TeacherApiDispatcher.dispatch(isTermReview ? new TermReviewSubjectRequest(subject)
				: new SubjectRequest(subject), new ClazzListRequestCallback(this, subject));
	}

	/**
	 * Returns the index of the first grade with at least one qualifying class, or 0 when none has
	 * one. For example, with grade A fully flagged and grade B having one unflagged class, the
	 * result is 1. Grades whose class list is null are skipped.
	 */
	final int findDefaultLevel(List<PrimaryClazzLevel> levels) {
		int index = 0;
		boolean select = false;
		for (int i = 0; i < levels.size(); i++) {
			PrimaryClazzLevel level = levels.get(i);
			List<PrimaryClazzBean> clazzes = level.getClazzList();
			if (clazzes != null) {
				for (int j = 0; j < clazzes.size(); j++) {
					if (!clazzes.get(j).isHasUncheckedHomework() || !showUncheckedHomework) {
						select = true;
						break;
					}
				}
				if (select) {
					index = i;
					break;
				}
			}
		}

		// When no grade has a qualifying class, the select-all button is hidden and a dialog
		// offers OpenHomeworkInfoTask.
		if (!select) {
			selectAllButton.setVisibility(View.GONE);
			showConfirmDialog(getString(R.string.primary_teacher_alert_for_check_all),
					getString(R.string.primary_teacher_go_check),
					new OpenHomeworkInfoTask(this));
		}else{
			selectAllButton.setVisibility(View.VISIBLE);
		}

		return index;
	}

	@Override
	public void finish() {
		// The store is reset and the event is unregistered here. onDestroy unregisters again,
		// which covers the case where the activity is destroyed without finish being called.
		HomeworkDataStore.getInstance().resetAll();
		EventCenter.unregister(
				1023, this);
		super.finish();
	}

	@Override
	protected void onDestroy() {
		EventCenter.unregister(1023, this);
		super.onDestroy();
	}

	@Override
	public void onClick(View clickView) {
		switch (clickView.getId()) {
		case R.id.confirm_text:
			handleConfirmClicked();
			break;
		case R.id.clazz_sele_all:
			toggleSelectAll(selectAllMode);
			break;
		}
	}

	/**
	 * Mode 2 unticks every class in the grid and empties the selection. Mode 1 rebuilds the
	 * selection from the adapter's list using the same rule as loadSecondLevel. Any other value
	 * only refreshes the confirm button.
	 */
	final void toggleSelectAll(int mode) {
		if (mode == 2) {
			for (int i = 0; i < clazzAdapter.getClazzes().size(); i++) {
				clazzAdapter.getClazzes().get(i).setSelected(false);
			}
			clazzAdapter.notifyDataSetChanged();
			selectedClazzes.clear();
			selectAllButton.setText(getString(R.string.primary_teacher_sele_all));
			selectAllMode = 1;
			StatisticsHelper.logWithArgs("m_IqGVA7ha",
					"page_assignHomework_deselectAll_click",
					new String[] { HomeworkDataStore.getInstance()
							.getCurrentSectionId() });
		} else if (mode == 1) {
			// The list is cleared first, so classes the teacher had already ticked one by one are
			// not added twice.
			selectedClazzes.clear();
			selectedCount = 0;
			for (int i = 0; i < clazzAdapter.getClazzes().size(); i++) {
				if (!clazzAdapter.getClazzes().get(i)
						.isHasUncheckedHomework() || !showUncheckedHomework) {
					clazzAdapter.getClazzes().get(i).setSelected(true);
					selectedClazzes.add(clazzAdapter.getClazzes().get(i));
					selectedCount++;
				}
			}
			clazzAdapter.notifyDataSetChanged();
			selectAllButton.setText(getString(R.string.primary_teacher_sele_no));
			selectAllMode = 2;
			StatisticsHelper.logWithArgs("m_IqGVA7ha",
					"page_assignHomework_selectAll_click",
					new String[] { HomeworkDataStore.getInstance()
							.getCurrentSectionId() });
		}
		updateConfirmButton();
	}
	
	protected boolean showUncheckedHomework = true;

	protected String confirmLabel = "";

	protected int nextTarget = NEXT_HOMEWORK_RANGE;

	public static int NEXT_HOMEWORK_RANGE = 1;
	public static int NEXT_PAPER = 2; 
	
	/**
	 * buildSelectionResult must run first, because it sets clazzIds and groupIds, which are read
	 * right after, and it fills the store.
	 */
	private void handleConfirmClicked() {

		String clazzNameString = buildSelectionResult();

		Intent intent = new Intent();
		intent.putExtra("key_clazz_and_group_id", clazzNameString);
		intent.putExtra("key_clazz_id", clazzIds);
		intent.putExtra("key_group_id", groupIds);

		if (currentLevel != null) {
			intent.putExtra("key_clazz_level",
					currentLevel.getClazzLevel());
		}
		intent.putExtra("key_term_type", termType);

		intent.putExtra("key_subject", HomeworkDataStore
				.getInstance().getCurrentSectionId());

		// Term review takes priority over nextTarget. If nextTarget matches neither constant, no
		// activity is started.
		if(isTermReview){//期末复习
			intent.setClass(this,
					TeacherTermReviewFirstActivity.class);
			startActivity(intent);
			
		}else if (nextTarget == NEXT_HOMEWORK_RANGE) {//普通作业
			intent.setClass(this,
					PrimarySelectHomeworkArrayActivity.class);
			startActivity(intent);
			StatisticsHelper.logWithArgs("m_IqGVA7ha",
				"page_assignHomework_selectRange_click",
				new String[] { HomeworkDataStore.getInstance().getCurrentSectionId() });
			
		}else if (nextTarget == NEXT_PAPER){//生成试卷
			intent.setClass(this,
					PrimaryTeacherSelectPaperActivity.class);
			startActivity(intent);
		}
	}

	int termType;

	/**
	 * When the store holds questions, this logs the subject and objective type and then asks
	 * before ClearAndFinishTask runs. Otherwise it simply finishes.
	 */
	final void handleBackPress() {
		if (HomeworkDataStore.getInstance().hasAnyQuestion()) {
			StatisticsHelper.logWithArgs("m_IqGVA7ha",
					"empty_point_show",
					new String[] {
							HomeworkDataStore.getInstance()
									.getCurrentSectionId(),
							HomeworkDataStore.getInstance().getObjectiveType() });
			showConfirmDialog(getString(R.string.primary_teacher_alert_for_back),
					getString(R.string.teacher_ok_btn_text),
					new ClearAndFinishTask(this));
		} else {
			finish();
		}
	}

	/**
	 * 表示：一级列表：年级
	 * 
	 */
	class LevelAdapter extends BaseAdapter {

		/**
		 * setLevels keeps the passed list itself rather than a copy.
		 */
		private List<PrimaryClazzLevel> levels = new ArrayList<PrimaryClazzLevel>();
		/**
		 * This starts at 0, matching the grade shown first.
		 */
		private int selectedPosition = 0;

		public void setLevels(List<PrimaryClazzLevel> levels) {
			this.levels = levels;
		}

		public List<PrimaryClazzLevel> getLevels() {
			return levels;
		}

		public void setSelectedPosition(int position) {
			this.selectedPosition = position;
		}

		public int getSelectedPosition() {
			return selectedPosition;
		}

		@Override
		public int getCount() {
			return levels.size();
		}

		@Override
		public Object getItem(int position) {
			return getLevel(position);
		}

		/**
		 * The range check makes out-of-range positions return null; callers rely on this null.
		 */
		public PrimaryClazzLevel getLevel(int position) {
			if (position < 0 || position >= getCount()) {
				return null;
			}
			return levels.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(
						PrimarySelectClazzActivity.this).inflate(
						R.layout.teacher_set_hw_series_item, null);
				holder.layout = (RelativeLayout) convertView
						.findViewById(R.id.book_layout);
				holder.nameText = (TextView) convertView
						.findViewById(R.id.teacher_book_series_name);
				holder.selectedIndicator = convertView
						.findViewById(R.id.teacher_set_book_select);
				holder.bottomDivider = convertView
						.findViewById(R.id.teacher_book_series_bottom_line);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			PrimaryClazzLevel level = getLevel(position);
			if (level != null) {
				holder.nameText.setText(level.getClazzLevelName());
				// Only the selected row gets a white background, a selected name and a visible
				// indicator; the other rows are reset, because views are reused.
				if (selectedPosition == position) {
					holder.layout
							.setBackgroundColor(getResources().getColor(
									R.color.white));
					holder.nameText.setSelected(true);
					holder.selectedIndicator.setVisibility(View.VISIBLE);
				} else {
					holder.layout.setBackgroundColor(getResources().getColor(
							R.color.teacher_book_list_color));
					holder.nameText.setSelected(false);
					holder.selectedIndicator.setVisibility(View.INVISIBLE);
				}
			}
			// Only the last real row hides its divider; the empty footer lies outside getCount.
			if (position == getCount() - 1) {
				holder.bottomDivider.setVisibility(View.GONE);
			} else {
				holder.bottomDivider.setVisibility(View.VISIBLE);
			}
			return convertView;
		}

		private class ViewHolder {
			RelativeLayout layout;
			TextView nameText;
			View selectedIndicator;
			View bottomDivider;
		}

	}

	@Override
	public void onBackPressed() {
		handleBackPress();
	}

	@Override
	public void onEvent(EventCenter.Event event) {
		// The base handler runs first. Code 1023 then goes through finish, which also resets the
		// store.
		super.onEvent(event);
		switch (event.code) {
		case 1023:
			finish();
			break;
		}
	}

	/**
	 * This joins the selected classes in selection order. For example, classes 11 and 12 with
	 * group ids 101 and 102 give "11_101,12_102", clazzIds "11,12" and groupIds "101,102". Each
	 * display name is the grade name followed by the class name.
	 */
	private String buildSelectionResult() {
		List<String> clazzNameList = new ArrayList<String>();
		StringBuffer hwClazzString = new StringBuffer("");

		StringBuffer clazzIdString = new StringBuffer("");
		StringBuffer groupIdString = new StringBuffer("");

		// Both maps keep insertion order and are keyed by group id. If two classes share a group
		// id, only one entry remains, holding the later values, while the joined strings keep
		// both.
		Map<Long, String> groupNameList = new LinkedHashMap<Long, String>();
		Map<Long, Long> groupClazzIdList = new LinkedHashMap<Long, Long>();

		String clazzLevelName = "";
		if (currentLevel != null) {
			clazzLevelName = currentLevel.getClazzLevelName();
		}

		for (int i = 0; i < selectedClazzes.size(); i++) {
			PrimaryClazzBean clazz = selectedClazzes.get(i);
			clazzIdString.append(clazz.getClazzId());

			hwClazzString.append(clazz.getClazzId()).append("_")
					.append(clazz.getGroupId());

			groupIdString.append(clazz.getGroupId());

			if (i < selectedClazzes.size() - 1) {
				hwClazzString.append(",");
				clazzIdString.append(",");
				groupIdString.append(",");
			}
			groupNameList.put(clazz.getGroupId(), clazzLevelName
					+ clazz.getClazzName());
			groupClazzIdList.put(clazz.getGroupId(), clazz.getClazzId());
			clazzNameList.add(clazzLevelName + clazz.getClazzName());
		}

		HomeworkDataStore.getInstance().setGroupNames(groupNameList);
		HomeworkDataStore.getInstance().setGroupIds(groupIdString.toString());
		HomeworkDataStore.getInstance().setGroupClazzIds(groupClazzIdList);
		clazzIds = clazzIdString.toString();
		groupIds = groupIdString.toString();
		HomeworkDataStore.getInstance().setClazzIds(clazzIds);
		HomeworkDataStore.getInstance().setClazzNames(clazzNameList);
		HomeworkDataStore.getInstance().setClazzGroupIds(hwClazzString.toString());
		// refreshSummaries runs after all the setters, so it sees the complete selection.
		HomeworkDataStore.getInstance().refreshSummaries();

		return hwClazzString.toString();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The analytics and push SDK calls are paired between onResume and onPause.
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
