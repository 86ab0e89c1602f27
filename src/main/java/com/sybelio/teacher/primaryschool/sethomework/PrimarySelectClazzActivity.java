/*
 * Lets a teacher choose which classes get a homework assignment, then hands that choice to the
 * range screen. On create it reads the teacher's subjects. With more than one it shows a subject
 * tab bar and waits for a tab; otherwise it sets the single subject and loads class data at once.
 * Loaded grade groups fill the left list, and picking a group pre-selects its enabled classes in
 * the right grid. selectedItems and selectAllState track the checked classes and the toggle label.
 * Confirm joins the selected ids into intent extras, and event 1029 or a confirmed back press
 * finishes the screen.
 */
package com.sybelio.teacher.primaryschool.sethomework;

import android.app.Dialog;
import android.content.DialogInterface;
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

import com.sybelio.app.EventCenter;
import com.sybelio.network.request.BaseResponse;
import com.sybelio.teacher.MyBaseActivity;
import com.sybelio.teacher.R;
import com.sybelio.teacher.adapter.ClazzItemAdapter;
import com.sybelio.teacher.api.RequestCallback;
import com.sybelio.teacher.api.RequestManager;
import com.sybelio.teacher.bean.SubjectItem;
import com.sybelio.teacher.bean.TeacherInfo;
import com.sybelio.teacher.manager.StatisticsTracker;
import com.sybelio.teacher.manager.TeacherDataManager;
import com.sybelio.teacher.primaryschool.sethomework.api.ClazzListRequest;
import com.sybelio.teacher.primaryschool.sethomework.api.ClazzListResponse;
import com.sybelio.teacher.primaryschool.sethomework.model.ClazzItem;
import com.sybelio.teacher.primaryschool.sethomework.model.SeriesGroup;
import com.sybelio.teacher.user.UserInfoManager;
import com.sybelio.teacher.view.DialogUtils;
import com.sybelio.teacher.view.PrimarySelectSubjectView;
import com.sybelio.teacher.view.TeacherCommonHeaderView;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;
import com.sybelio.teacher.view.TeacherHeaderBtnClickListener;

import java.util.ArrayList;
import java.util.List;

public class PrimarySelectClazzActivity extends MyBaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		PrimarySelectSubjectView.TabSelectListener {
	private TeacherCommonHeaderView headerView;
	TeacherCustomErrorInfoView errorView;

	private PrimarySelectSubjectView subjectView;
	private ListView firstLevelList;
	private GridView secondLevelGrid;
	private TextView confirmText;
	private TextView selectAllText;

	ClazzAdapter firstLevelAdapter;
	ClazzItemAdapter secondLevelAdapter;

	/**
	 * Replaced as a whole by each successful load and handed by reference to firstLevelAdapter.
	 */
	List<SeriesGroup> seriesGroups = new ArrayList<SeriesGroup>();
	/**
	 * Classes the user has checked, each with its selected flag also set; every clearing path
	 * resets both so the grid and this list agree. Switching to another group clears it, so it
	 * only holds classes of the current group.
	 */
	List<ClazzItem> selectedItems = new ArrayList<ClazzItem>();

	/**
	 * Filled by buildSelection as comma-joined class ids and read right after, when the confirm
	 * intent is built.
	 */
	private String selectedClazzIds = "";

	/**
	 * Set by selectSeriesGroup for every chosen position, including null when the position is out
	 * of range.
	 */
	SeriesGroup currentGroup = null;
	int termType;
	Dialog dialog;
	/**
	 * 1 means the label offers select-all and a click selects; 2 means it offers deselect and a
	 * click clears. It starts at 0, and toggleSelectAll ignores that value until one of the update
	 * paths sets it.
	 */
	int selectAllState;

	/**
	 * Toggles one class in or out of selectedItems; taps on disabled classes are ignored.
	 */
	private AdapterView.OnItemClickListener secondLevelItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			ClazzItem item = secondLevelAdapter.getItems().get(position);
			if (item.isDisabled()) {
				return;
			}
			if (selectedItems.contains(item)) {
				selectedItems.remove(item);
				item.setSelected(false);
			} else {
				item.setSelected(true);
				selectedItems.add(item);
			}
			// Refresh the grid first, then recompute the confirm state and the label, both of
			// which are derived from selectedItems.
			secondLevelAdapter.notifyDataSetChanged();
			updateConfirmButton();
			updateSelectAllText();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.teacher_activity_primary_select_clazz);

		errorView = (TeacherCustomErrorInfoView) findViewById(R.id.teacher_common_error_view);

		headerView = (TeacherCommonHeaderView) findViewById(R.id.primary_select_clazz);
		headerView.setButtonVisibility(0, 8);
		headerView.setTitle("选择布置班级");
		headerView.setOnButtonClickListener(new TeacherHeaderBtnClickListener() {
			@Override
			public void onClick(int id) {
				exitWithConfirm();
			}
		});

		subjectView = (PrimarySelectSubjectView) findViewById(R.id.primary_select_subject);
		confirmText = (TextView) findViewById(R.id.confirm_text);
		firstLevelList = (ListView) findViewById(R.id.list_view_first_level);
		secondLevelGrid = (GridView) findViewById(R.id.list_view_second_level);
		selectAllText = (TextView) findViewById(R.id.clazz_sele_all);

		confirmText.setOnClickListener(this);
		
		secondLevelGrid.setVisibility(View.VISIBLE);

		firstLevelAdapter = new ClazzAdapter();
		secondLevelAdapter = new ClazzItemAdapter(this);

		// The empty footer is added before setAdapter, which older ListView versions require for
		// footer views.
		firstLevelList.addFooterView(new View(this));
		firstLevelList.setAdapter(firstLevelAdapter);

		secondLevelGrid.setAdapter(secondLevelAdapter);

		firstLevelList.setOnItemClickListener(this);
		secondLevelGrid.setOnItemClickListener(secondLevelItemClickListener);
		selectAllText.setOnClickListener(this);

		// May start the network request at once, so both adapters and listeners must already be
		// attached.
		loadSubjects();
		// Lets a later screen finish this one by posting event 1029; unregistered in onDestroy.
		EventCenter.register(1029, this);

		trackPageLoad();

	}

	/**
	 * 过程：加载学科信息，根据学科信息判断是直接展示班级，还是需要选择学科。
	 */
	private void loadSubjects() {
		TeacherDataManager.getInstance().setBookType("Normal");

		TeacherInfo teacherInfo = UserInfoManager.getInstance().getTeacherInfo();
		// Example: subjects [A, B] show the tab bar and a hint and wait for a tab; [A] uses the
		// teacher's single subject and loads at once. A null teacherInfo loads nothing.
		if (teacherInfo != null && teacherInfo.getSubjectList().size() > 1) {
			subjectView.setVisibility(View.VISIBLE);
			subjectView.setSubjects(teacherInfo.getSubjectList(), true, this);
			showSubjectHint();
		} else if (teacherInfo != null) {
			subjectView.setVisibility(View.GONE);
			TeacherDataManager.getInstance().setSubject(teacherInfo.getSubject());
			loadClazzData();
		}
	}

	/**
	 * Reuses the error view as a placeholder prompting for a subject, with its retry button
	 * hidden.
	 */
	private void showSubjectHint() {
		errorView.setErrorImage(R.drawable.teacher_set_book_null);
		errorView.setState(TeacherCustomErrorInfoView.ErrorInfoState.ERROR);
		errorView.getInfoText().setText("请先选择要布置的学科");
		errorView.getRetryButton().setVisibility(View.GONE);
	}

	/**
	 * 过程：选择学科回调，先更新学科，再加载数据。
	 */
	@Override
	public void onTabSelected(SubjectItem item) {
		if (item != null) {
			// Shared homework info and the local selection are cleared before the subject changes,
			// so classes of the old subject are not carried over.
			TeacherDataManager.getInstance().clearHomeworkInfo();
			clearSelectedItems();

			TeacherDataManager.getInstance().setSubject(item.getmName());
			loadClazzData();

			StatisticsTracker.track("m_IqGVA7ha",
					"page_assignHomework_selectSubject_subject_click",
					new String[] { item.getmName() });
		}
	}

	/**
	 * Compares the selected count with the full class list of the current group. Example: 3
	 * classes with 3 selected gives the deselect label and state 2; anything else gives select-all
	 * and state 1.
	 */
	final void updateSelectAllText() {
		if (currentGroup != null && currentGroup.getClazzList() != null
				&& selectedItems != null
				&& selectedItems.size() == currentGroup.getClazzList().size()) {
			selectAllText.setText(getString(R.string.primary_teacher_sele_no));
			selectAllState = 2;
		} else {
			selectAllText.setText(getString(R.string.primary_teacher_sele_all));
			selectAllState = 1;
		}
	}

	/**
	 * Confirm is enabled only while at least one class is selected.
	 */
	final void updateConfirmButton() {
		if (selectedItems != null && selectedItems.size() > 0) {
			confirmText.setEnabled(true);
		} else {
			confirmText.setEnabled(false);
		}
	}

	/**
	 * 弹出确认对话框，确认时执行 action
	 */
	final void showConfirmDialog(String msg, String title, final Runnable action) {
		// Dismissing any open dialog first keeps a single confirm dialog on screen.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = DialogUtils.createConfirmDialog(PrimarySelectClazzActivity.this, "", msg,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						action.run();
					}
				}, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// This dialog is the callback parameter, which shadows the field.
						if (dialog != null) {
							dialog.dismiss();
						}
					}
				}, false, title, "取消");
		dialog.show();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, final int position,
			long id) {
		if (TeacherDataManager.getInstance().hasSelectionChanged()) {
			showConfirmDialog(
					getString(R.string.primary_teacher_alert_for_updata_grade),
					getString(R.string.teacher_ok_btn_text), new Runnable() {

						@Override
						public void run() {
							selectSeries(position);
						}
					});

		} else {
			selectSeries(position);
		}
	}

	/**
	 * @param position
	 *            选择头部条目
	 */
	private void selectSeries(int position) {
		// Only a different group clears the selection. On the first load the default index 0
		// matches position 0, so nothing is cleared.
		if (firstLevelAdapter != null
				&& position != firstLevelAdapter.getSelectedIndex()) {
			clearSelectedItems();
		}

		firstLevelAdapter.setSelectedIndex(position);
		firstLevelAdapter.notifyDataSetChanged();

		selectSeriesGroup(position);
	}

	/**
	 * 年级变化，清空已选择班级信息
	 */
	private void clearSelectedItems() {
		// Flags are reset before the list is cleared, because the loop walks that list.
		for (ClazzItem item : selectedItems) {
			item.setSelected(false);
		}
		secondLevelAdapter.notifyDataSetChanged();
		selectedItems.clear();
	}

	/**
	 * 过程：选择头部条目，根据选择头部条目获取对应班级数据。
	 * 目的：向下一个页面传当前条目级别信息与班级信息。
	 * 
	 * 注意：入口：点击头部条目，加载完数据后
	 */
	private void selectSeriesGroup(int position) {
		// Every enabled class in the group is checked and added without duplicates, and the label
		// is forced to the deselect state. Example: [enabled, disabled, enabled] selects two and
		// shows the label; all disabled hides it. A null or empty group still sets currentGroup
		// but leaves the grid unchanged.
		SeriesGroup group = firstLevelAdapter.getSeriesGroup(position);
		currentGroup = group;
		if (group != null && group.getClazzList() != null && group.getClazzList().size() > 0) {
			boolean hasBeenSelected = false;
			for (int i = 0; i < group.getClazzList().size(); i++) {
				if (!group.getClazzList().get(i).isDisabled()) {
					group.getClazzList().get(i).setSelected(true);
					if (!selectedItems.contains(group.getClazzList().get(i))) {
						selectedItems.add(group.getClazzList().get(i));
					}
					hasBeenSelected = true;
				}
			}
			selectAllText
					.setText(getString(R.string.primary_teacher_sele_no));
			selectAllState = 2;

			secondLevelAdapter.setData(group.getClazzList(), group.getName());
			secondLevelAdapter.notifyDataSetChanged();

			updateConfirmButton();
			if (!hasBeenSelected) {
				selectAllText.setVisibility(View.GONE);
			} else {
				selectAllText.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 执行加载学科与选择学科后数据的解析，处理加载失败情况。
	 */
	final void loadClazzData() {
		// Requests groups for the current subject. A non-empty result fills the left list and
		// opens the first group that has an enabled class; an empty result shows the error image.
		// Responses of any other type are ignored.
		errorView.setState(TeacherCustomErrorInfoView.ErrorInfoState.LOADING);
		final String subject = TeacherDataManager.getInstance().getSubject();
		ClazzListRequest request = new ClazzListRequest(subject);
		RequestManager.send(request, new RequestCallback() {

			@Override
			public void onDataLoaded(BaseResponse response) {
				if (response instanceof ClazzListResponse) {
					ClazzListResponse res = (ClazzListResponse) response;
					seriesGroups = res.getSeriesGroups();
					if (seriesGroups != null && seriesGroups.size() > 0) {
						firstLevelAdapter.setSeriesGroups(seriesGroups);
						firstLevelAdapter.notifyDataSetChanged();
						errorView
								.setState(TeacherCustomErrorInfoView.ErrorInfoState.SUCCESS);
						int position = findFirstUnselected(seriesGroups);
						selectSeries(position);
					} else {
						errorView
								.setErrorImage(R.drawable.teacher_exception_image_0);
						errorView
								.setState(TeacherCustomErrorInfoView.ErrorInfoState.ERROR);
					}
				}
			}

			@Override
			public void onRequestFailed(int status, String errorMessage) {
				errorView.setState(TeacherCustomErrorInfoView.ErrorInfoState.ERROR,
						errorMessage);
				// After a failure, tapping the error view repeats the whole load.
				errorView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						loadClazzData();
					}
				});
			}
		});
	}

	/**
	 * 查找第一个存在可选择班级的年级，没有可选择的班级时提示用户
	 * 
	 * @return 该年级的位置
	 */
	private int findFirstUnselected(List<SeriesGroup> groups) {
		boolean hasTrue = false;
		int line = 0;
		for (int i = 0; i < groups.size(); i++) {
			List<ClazzItem> groups2 = groups.get(i).getClazzList();
			if (groups2 != null) {
				for (int j = 0; j < groups2.size(); j++) {
					if (!groups2.get(j).isDisabled()) {
						hasTrue = true;
						line = i;
						break;
					}
				}
				if (hasTrue) {
					break;
				}
			}
		}
		if (!hasTrue) {
			selectAllText.setVisibility(View.GONE);
			showConfirmDialog(
					getString(R.string.primary_teacher_alert_for_check_all),
					getString(R.string.primary_teacher_go_check),
					new Runnable() {

						@Override
						public void run() {
							finish();
						}
					});
		} else {
			selectAllText.setVisibility(View.VISIBLE);
		}
		return line;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventCenter.unregister(1029, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.confirm_text:// 去选择布置范围
			// Must run before the extras are built, because it fills selectedClazzIds, which is
			// read two lines later.
			String selectedIds = buildSelection();

			Intent pintent = new Intent(this,
					PrimarySelectSetRangeActivity.class);
			pintent.putExtra("key_clazz_and_group_id", selectedIds);
			pintent.putExtra("key_clazz_id", selectedClazzIds);
			pintent.putExtra("key_clazz_level", currentGroup.getClazzLevel());
			pintent.putExtra("key_term_type", termType);
			startActivity(pintent);

			StatisticsTracker
					.track("m_IqGVA7ha",
							"page_assignHomework_selectRange_click",
							new String[] { TeacherDataManager.getInstance().getSubject() });
			break;
		case R.id.clazz_sele_all:// 全选

			// The current state decides the direction: 2 clears and 1 selects.
			toggleSelectAll(selectAllState);

			break;
		}

	}

	/**
	 * State 2 unchecks every grid item and empties the list. State 1 rebuilds the list from the
	 * enabled items in the grid. Any other value only refreshes the confirm button.
	 */
	final void toggleSelectAll(int state) {
		if (state == 2) {// 取消全选
			for (int i = 0; i < secondLevelAdapter.getItems().size(); i++) {
				secondLevelAdapter.getItems().get(i).setSelected(false);
			}
			secondLevelAdapter.notifyDataSetChanged();
			selectedItems.clear();
			selectAllText.setText(getString(R.string.primary_teacher_sele_all));
			selectAllState = 1;

			StatisticsTracker
					.track("m_IqGVA7ha",
							"page_assignHomework_deselectAll_click",
							new String[] { TeacherDataManager.getInstance().getSubject() });
		} else if (state == 1) {// 全选
			// Clearing first keeps the re-add loop from duplicating entries.
			selectedItems.clear();
			for (int i = 0; i < secondLevelAdapter.getItems().size(); i++) {
				if (!secondLevelAdapter.getItems().get(i).isDisabled()) {
					secondLevelAdapter.getItems().get(i).setSelected(true);
					selectedItems.add(secondLevelAdapter.getItems().get(i));
				}
			}
			secondLevelAdapter.notifyDataSetChanged();
			selectAllText.setText(getString(R.string.primary_teacher_sele_no));
			selectAllState = 2;

			StatisticsTracker
					.track("m_IqGVA7ha",
							"page_assignHomework_selectAll_click",
							new String[] { TeacherDataManager.getInstance().getSubject() });
		}

		updateConfirmButton();
	}

	/**
	 * @return 选择的班级 以及ID 用于布置范围页面
	 */
	private String buildSelection() {
		// 选择的班级名称
		List<String> clazzNames = new ArrayList<String>();
		StringBuffer bId = new StringBuffer("");
		StringBuffer cId = new StringBuffer("");
		String className;
		String levelName = currentGroup == null ? "" : currentGroup.getName();
		for (int i = 0; i < selectedItems.size(); i++) {
			ClazzItem item = selectedItems.get(i);
			cId.append(item.getClazzId());
			bId.append(item.getClazzId()).append("_").append(item.getGroupId());
			// Commas go only between entries, never after the last one.
			if (i < selectedItems.size() - 1) {
				bId.append(",");
				cId.append(",");
			}
			className = levelName + item.getClazzName();

			clazzNames.add(className);

		}
		selectedClazzIds = cId.toString();

		TeacherDataManager.getInstance().setClazzNames(clazzNames);

		return bId.toString();
	}

	/**
	 * 事件处理中心
	 */
	@Override
	public void onEventReceived(EventCenter.Event event) {
		super.onEventReceived(event);
		switch (event.eventId) {
		case 1029:
			// 结束选择年级
			finish();
			break;
		}
	}

	/**
	 * Backs the left grade list; selectedIndex marks the highlighted row, and getSeriesGroup
	 * returns null outside the range, which selectSeriesGroup checks.
	 */
	class ClazzAdapter extends BaseAdapter {

		private int selectedIndex = 0;

		private List<SeriesGroup> seriesGroups = new ArrayList<SeriesGroup>();

		public ClazzAdapter() {

		}

		/**
		 * Stores the caller's list reference; the caller must call notifyDataSetChanged.
		 */
		public void setSeriesGroups(List<SeriesGroup> seriesGroups) {
			this.seriesGroups = seriesGroups;
		}

		public List<SeriesGroup> getSeriesGroups() {
			return seriesGroups;
		}

		public void setSelectedIndex(int selectedIndex) {
			this.selectedIndex = selectedIndex;
		}

		public int getSelectedIndex() {
			return selectedIndex;
		}

		@Override
		public int getCount() {
			return seriesGroups.size();
		}

		@Override
		public Object getItem(int position) {
			return getSeriesGroup(position);
		}

		public SeriesGroup getSeriesGroup(int position) {
			if (position >= 0 && position < getCount()) {
				return seriesGroups.get(position);
			}

			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflated rows keep their child views in a ViewHolder tag so recycled rows skip
			// findViewById.
			ViewHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(PrimarySelectClazzActivity.this).inflate(R.layout.teacher_set_hw_series_item, null);
				viewHolder.layout = (RelativeLayout) convertView.findViewById(R.id.book_layout);
				viewHolder.nameText = (TextView) convertView.findViewById(R.id.teacher_book_series_name);
				viewHolder.selectView = convertView.findViewById(R.id.teacher_set_book_select);
				viewHolder.selectRightView  = convertView.findViewById(R.id.teacher_set_book_select_right);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			SeriesGroup group = getSeriesGroup(position);
			if (group != null) {
				viewHolder.nameText.setText(group.getName());
				// The selected row gets a white background and the left marker; other rows get the
				// list colour and the right marker.
				if (selectedIndex == position) {
					viewHolder.layout.setBackgroundColor(getResources().getColor(R.color.white));
					viewHolder.nameText.setSelected(true);
					viewHolder.selectView.setVisibility(View.VISIBLE);
					viewHolder.selectRightView.setVisibility(View.GONE);
				} else {
					viewHolder.layout.setBackgroundColor(getResources().getColor(R.color.teacher_book_list_color));
					viewHolder.nameText.setSelected(false);
					viewHolder.selectView.setVisibility(View.INVISIBLE);
					viewHolder.selectRightView.setVisibility(View.VISIBLE);
				}
			}
			return convertView;
		}

		private class ViewHolder {
			RelativeLayout layout;
			TextView nameText;
			View selectView;
			View selectRightView;
		}
	}

	@Override
	public void onBackPressed() {
		// Back key and header arrow share exitWithConfirm, so both ask before leaving after a
		// change.
		exitWithConfirm();
	}

	/**
	 * 过程：用户对学科/年级做改变时，当用户点击回退时弹出对话框提示用户做选择。
	 * 注意：入口1：点击回退键；入口2：点击回退箭头
	 */
	final void exitWithConfirm() {
		if (TeacherDataManager.getInstance().hasSelectionChanged()) {
			showConfirmDialog(
					getString(R.string.primary_teacher_alert_for_back),
					getString(R.string.teacher_ok_btn_text), new Runnable() {

						@Override
						public void run() {
							finish();
						}
					});
		} else {
			finish();
		}
	}

	/**
	 * Nothing is tracked when no teacher info is loaded.
	 */
	private void trackPageLoad() {
		TeacherInfo teacherInfo = UserInfoManager.getInstance().getTeacherInfo();
		if (teacherInfo == null) {
			return;
		}

		StatisticsTracker
				.track("m_IqGVA7ha",
						"page_assignHomework_selectClass_load",
						new String[] { teacherInfo.getAllSubjectInfo() });

	}

	@Override
	protected void onResume() {
		// The analytics and push SDKs expect onResume and onPause calls in pairs.
		super.onResume();
		com.umeng.analytics.MobclickAgent.onResume(this);
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
		JPushInterface.onPause(this);
	}

}
