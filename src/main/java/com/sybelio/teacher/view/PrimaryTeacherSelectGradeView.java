/*
 * Shows one grade's classes as a grid with a select-all button, and keeps each class's selected
 * flag in the beans it is given. Selection changes are broadcast through EventCenter. Code 1077
 * carries the changed classes. Code 1076 carries a grade number that every view of this type
 * listens for, so choosing classes in one grade clears the views of other grades. While
 * checkRequired is true, a class whose homework is unchecked is locked, and tapping it raises an
 * alert instead. When the target and current grades differ and the homework store already has
 * questions, each action waits behind a confirm dialog.
 */
package com.sybelio.teacher.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sybelio.app.EventCenter;
import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.PrimaryClazzBean;
import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.data.StatisticsHelper;

import java.util.ArrayList;

public class PrimaryTeacherSelectGradeView extends LinearLayout implements View.OnClickListener, EventCenter.EventListener {

	private View rootView;

	private ArrayList<PrimaryClazzBean> clazzList;

	Context context;

	private TextView gradeNameView;
	private TextView selectAllView;

	private TeacherScrollDisableGridView clazzGrid;
	private View divider;
	
	private String gradeName = "";

	/**
	 * currentGrade is this view's own grade; targetGrade is the last grade announced on code 1076.
	 * They differ when the last announcement came from another grade.
	 */
	private int currentGrade = 0;
	private int targetGrade = 0;

	/**
	 * Holds the last value passed to setAllSelected; the select-all button toggles it.
	 */
	boolean allSelected = false;
	ClazzAdapter adapter;

	/**
	 * When true, classes with unchecked homework are skipped by select-all, drawn greyed, and
	 * refuse taps.
	 */
	private boolean checkRequired = true;

	private void registerListener() {
		EventCenter.register(1076, this);
	}

	private void bindViews() {
		gradeNameView = (TextView) rootView.findViewById(R.id.primary_teacher_select_clazz_grade_name);
		selectAllView = (TextView) rootView.findViewById(R.id.primary_teacher_select_all);
		selectAllView.setOnClickListener(this);


		clazzGrid = (TeacherScrollDisableGridView) rootView.findViewById(R.id.primary_teacher_clazz_info_grid);

		divider = rootView.findViewById(R.id.divider);
	}
	
	public PrimaryTeacherSelectGradeView(Context context) {
		this(context, null);
	}
	
	public PrimaryTeacherSelectGradeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.context = context;
		
		rootView = LayoutInflater.from(this.context).inflate(R.layout.primary_teacher_select_grade_level_item, this, true);

		bindViews();
		// Registered here and removed again in onDetachedFromWindow.
		registerListener();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.primary_teacher_select_all:
			if (!hasSelectableClazz()) {
				showCheckAllAlert();
				break;
			}
			// allSelected is logged before it is toggled below, so the event records the state
			// before the tap.
			StatisticsHelper.logEvent("m_IqGVA7ha", "assignhomework_gradeselect_click",
					new String[]{HomeworkDataStore.getInstance().getSubject(), allSelected ? "选中" : "取消"});
			// The grade is posted before selecting, so views of other grades clear their classes
			// first. If the grades differ and questions exist, the choice goes through the dialog
			// instead.
			if (isGradeReady()) {
				if (currentGrade != targetGrade) {
					postGradeChanged();
				}
				setAllSelected(!allSelected);
				break;
			}
			showConfirmDialog(getResources().getString(R.string.primary_teacher_alert_for_updata_grade),
					getResources().getString(R.string.teacher_ok_btn_text), new GradeSelectAllRunnable(this));
			break;

		default:
			break;
		}
	}

	/**
	 * The name is stored even if the text view is missing.
	 */
	public void setGradeName(String name){
		gradeName = name;
		if(gradeNameView != null){
			gradeNameView.setText(gradeName);
		}
	}

	public void setCheckRequired(boolean checkRequired) {
		this.checkRequired = checkRequired;
	}

	public void setGrades(int target, int current) {
		this.targetGrade = target;
		this.currentGrade = current;
	}

	/**
	 * Locked classes keep their current flag. The whole list goes out on code 1077, not just the
	 * classes that changed.
	 */
	public void setAllSelected(boolean select) {

		updateSelectAllButton(select);

		allSelected = select;

		if (clazzList != null) {
			for (PrimaryClazzBean clazzBean : clazzList) {
				if (clazzBean.isHasUncheckedHomework() && checkRequired) {
					continue;
				}
				clazzBean.setSelected(allSelected);
			}
			postClazzChanged(clazzList);
		}

		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Both branches set the same colour and text; only the right-hand check drawable differs.
	 * Nothing changes when no class is selectable, because hasSelectableClazz has already applied
	 * the greyed style by then.
	 */
	private void updateSelectAllButton(boolean select) {
		if (hasSelectableClazz()) {
			if (select) {
				selectAllView.setTextColor(0xFF595757);
				selectAllView.setText("全选");
				Drawable drawable = getResources().getDrawable(R.drawable.teacher_student_selected);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				selectAllView.setCompoundDrawables(null, null, drawable, null);
				selectAllView.setEnabled(true);
			} else {
				selectAllView.setTextColor(0xFF595757);
				selectAllView.setText("全选");
				Drawable disableDrawable = getResources().getDrawable(R.drawable.teacher_student_unselected);
				disableDrawable.setBounds(0, 0, disableDrawable.getMinimumWidth(), disableDrawable.getMinimumHeight());
				selectAllView.setCompoundDrawables(null, null, disableDrawable, null);

				selectAllView.setEnabled(true);
			}
		}
	}
	
	/**
	 * A new adapter is made for each list. The list is held by reference, so selection flags set
	 * by this view are written into the caller's beans.
	 */
	public void setClazzList(ArrayList<PrimaryClazzBean> clazzs) {
		
		clazzList = clazzs;		
		
		adapter = new ClazzAdapter();
		clazzGrid.setAdapter(adapter);
	}

	/**
	 * Returns true at the first class that is not locked. When none qualifies, it also greys out
	 * the select-all button, so calling it has a visible side effect. A null list returns false
	 * without touching the button.
	 */
	private boolean hasSelectableClazz() {
		if (clazzList != null) {
			boolean hasValid = false;
			for (PrimaryClazzBean clazzBean : clazzList) {
				if (clazzBean.isHasUncheckedHomework() && checkRequired) {
					continue;
				}
				hasValid = true;
				break;
			}
			if (!hasValid) {
				selectAllView.setTextColor(0xFFB2B2B2);
				selectAllView.setText("全选");
				Drawable disableDrawable = getResources().getDrawable(R.drawable.teacher_student_disable_big);
				disableDrawable.setBounds(0, 0, disableDrawable.getMinimumWidth(), disableDrawable.getMinimumHeight());
				selectAllView.setCompoundDrawables(null, null, disableDrawable, null);
			}
			return hasValid;
		} else {
			return false;
		}
	}

	class ClazzAdapter extends BaseAdapter {

		final PrimaryTeacherSelectGradeView gradeView = PrimaryTeacherSelectGradeView.this;

		private ClazzAdapter() {
		}

		@Override
		public int getCount() {
			return clazzList == null ? 0 : clazzList.size();
		}

		@Override
		public Object getItem(int position) {
			return getClazz(position);
		}

		public PrimaryClazzBean getClazz(int position) {
			// Out-of-range positions give null rather than throwing.
			if (clazzList == null || position < 0 || position >= clazzList.size()) {
				return null;
			}
			return clazzList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ClazzViewHolder viewHolder = null;
			if (convertView == null) {
				// Rows are inflated once and then reused through the holder kept in the view's
				// tag.
				convertView = LayoutInflater.from(context).inflate(R.layout.primary_teacher_select_clazz_item_view, null,false);
				viewHolder = new ClazzViewHolder();
				viewHolder.nameView = (TextView) convertView.findViewById(R.id.teacher_select_clazz_name);
				viewHolder.tagView = (TextView) convertView.findViewById(R.id.teacher_wait_check_tag);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ClazzViewHolder) convertView.getTag();
			}

			PrimaryClazzBean clazzBean = getClazz(position);
			viewHolder.nameView.setText(clazzBean.getClazzName());

			// Locked cells get the tag and grey styling. Unlocked cells take their selected look
			// from their own class's selection.
			if (clazzBean.isHasUncheckedHomework() && checkRequired) {
				viewHolder.tagView.setVisibility(View.VISIBLE);
				viewHolder.nameView.setBackgroundResource(R.drawable.teacher_select_clazz_item_unckeck_bg);
				viewHolder.nameView.setTextColor(0xFFC5CDD1);
			} else {
				viewHolder.tagView.setVisibility(View.GONE);
				viewHolder.nameView.setEnabled(true);
				viewHolder.nameView.setSelected(clazzBean.isSelected());
			}
			// A new listener is bound on each call, so a reused row acts on the bean now at its
			// position.
			viewHolder.nameView.setOnClickListener(new ClazzClickListener(clazzBean, viewHolder));
			return convertView;
		}

	}



	class ClazzClickListener implements View.OnClickListener {
		PrimaryClazzBean clazzBean;
		ClazzViewHolder holder;

		public ClazzClickListener(PrimaryClazzBean clazz, ClazzViewHolder holder) {
			clazzBean = clazz;
			this.holder = holder;
		}

		@Override
		public void onClick(View view) {
			onClazzClick(clazzBean, holder.nameView);
		}
	}

	/**
	 * Makes the same three-way choice as the select-all button. A locked class raises the alert. A
	 * ready grade selects at once. Otherwise the user confirms first and GradeClazzRunnable
	 * carries the action.
	 */
	void onClazzClick(PrimaryClazzBean clazzBean, TextView textView) {
		if (clazzBean.isHasUncheckedHomework() && checkRequired) {
			showCheckAllAlert();
		} else if(this.isGradeReady()) {
			if(this.currentGrade != this.targetGrade){
				this.postGradeChanged();
			}
			selectClazz(clazzBean, textView);
		} else{
			showConfirmDialog(getResources().getString(R.string.primary_teacher_alert_for_updata_grade), getResources().getString(R.string.teacher_ok_btn_text), new GradeClazzRunnable(this, clazzBean, textView));
		}
	}

	/**
	 * Flips the bean and its cell separately; they stay matched because getView set the cell from
	 * the bean. Only this one class is posted on code 1077, and then the button look is
	 * recomputed.
	 */
	final void selectClazz(PrimaryClazzBean clazzBean, TextView textView){
		clazzBean.setSelected(!clazzBean.isSelected());
		textView.setSelected(!textView.isSelected());

		ArrayList<PrimaryClazzBean> arrayList = new ArrayList<PrimaryClazzBean>();
		arrayList.add(clazzBean);
		postClazzChanged(arrayList);

		refreshSelectAll();
	}
	
	class ClazzViewHolder {
		public TextView nameView;
		public TextView tagView;

		private ClazzViewHolder() {
		}
	}

	@Override
	public void onEvent(EventCenter.Event event) {
		switch (event.code) {
		case 1076:			
			// event.data must be an Integer. Example: views for grades 1 and 2 receive grade 2.
			// The grade-1 view finds 2 ≠ 1 and deselects all its classes. A grade-2 view finds the
			// grades equal and keeps its picks.
			targetGrade = (Integer) event.data;
			if(targetGrade != currentGrade){
				this.setAllSelected(false);
			}
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		unregisterListener();
	}

	private void unregisterListener() {
		EventCenter.unregister(1076, this);
	}
	


	/**
	 * The grade is ready when the announced grade is this view's own, or when the homework store
	 * has no questions yet.
	 */
	private boolean isGradeReady(){
		return (this.targetGrade == this.currentGrade) || !HomeworkDataStore.getInstance().hasAnyQuestion();
	}
	


	private void postClazzChanged(ArrayList<PrimaryClazzBean> list) {
		EventCenter.Event event = new EventCenter.Event(1077);
		event.data = list;
		EventCenter.dispatch(event);
	}


	/**
	 * Sends this view's own grade, not targetGrade, on code 1076.
	 */
	final void postGradeChanged() {
		EventCenter.Event event = new EventCenter.Event(1076);
		event.data = currentGrade;
		EventCenter.dispatch(event);
	}

	/**
	 * The result is true only if every unlocked class is selected; locked ones are ignored.
	 * Example: A locked, B selected and C not selected gives false. Only the button changes here;
	 * allSelected keeps its last value. clazzList must be set before this runs.
	 */
	private void refreshSelectAll() {
		boolean selectAll = true;
		for (PrimaryClazzBean clazzBean : clazzList) {
			if (clazzBean.isHasUncheckedHomework() && checkRequired) {
				continue;
			}
			if (!clazzBean.isSelected()) {
				selectAll = false;
				break;
			}
		}
		updateSelectAllButton(selectAll);
	}

	Dialog dialog;

	private void showConfirmDialog(String textContent, String btnText,
			Runnable okRunnable) {
		// Any open dialog is dismissed first, so at most one of this view's dialogs shows at a
		// time.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = TeacherDialogs.createConfirmDialog(context, "", textContent,
				new GradeDismissThenRunCallback(this, okRunnable),
				new GradeDismissCallback(this), false, btnText,
				"取消");
		dialog.show();
	}
	
	/**
	 * GradeNavigateRunnable is handed to the dialog as the action for its OK button.
	 */
	private void showCheckAllAlert() {
		showConfirmDialog(
				getResources().getString(
						R.string.primary_teacher_alert_for_check_all),
				getResources().getString(
						R.string.primary_teacher_go_check), new GradeNavigateRunnable(this));
	}

	/**
	 * height is in pixels and is used as given. A divider without params gets full-width ones.
	 */
	public void setDividerHeight(int height) {		
		if (divider != null) {
			ViewGroup.LayoutParams lp = divider.getLayoutParams();
			if (lp == null) {
				lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
			} else {
				lp.height = height;
			}
			divider.setLayoutParams(lp);
		}
	}

	GradeSelectListener listener;

	public void setListener(GradeSelectListener listener) {
		this.listener = listener;
	}

	public interface GradeSelectListener {
		public void onUpdateGrade();
	}
}
