/*
 * Binds the junior homework report rows through BaseListAdapter, whose items list this adapter
 * fills and edits directly. setData starts a fresh list and addData appends to it, so paging means
 * one setData followed by one addData per page; each call, and each removal, notifies the list.
 * createItemView reuses a ViewHolder kept in the view's tag and gets the state column from
 * stateText.
 */
package com.sybelio.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.TeacherJuniorHomeworkInfo;
import com.sybelio.teacher.module.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the junior homework report list: class, homework name, deadline, how many students
 * finished, and what is still to do (answers to correct, reports not viewed, or nothing).
 */
public class HomeworkReportAdapter extends BaseListAdapter<TeacherJuniorHomeworkInfo> {

	public HomeworkReportAdapter(Context context) {
		super(context);
	}

	/**
	 * Replaces the rows; a null list leaves the list empty.
	 */
	public void setData(List<TeacherJuniorHomeworkInfo> list) {
		// A fresh list, so later appends and removals never touch the caller's list.
		items = new ArrayList<TeacherJuniorHomeworkInfo>();
		if (list != null) {
			items.addAll(list);
		}
		notifyDataSetChanged();
	}

	/**
	 * Appends a page of rows after the current ones.
	 */
	public void addData(List<TeacherJuniorHomeworkInfo> list) {
		if (list != null) {
			items.addAll(list);
		}
		notifyDataSetChanged();
	}

	public void removeItem(int position) {
		// An out-of-range position is ignored and triggers no redraw.
		if (position >= 0 && position < items.size()) {
			items.remove(position);
			notifyDataSetChanged();
		}
	}

	public TeacherJuniorHomeworkInfo getHomework(int position) {
		return getItem(position);
	}

	@Override
	protected View createItemView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.junior_teacher_homework_report_item, parent, false);
			holder = new ViewHolder();
			holder.clazzView = (TextView) convertView.findViewById(R.id.junior_report_item_clazz);
			holder.nameView = (TextView) convertView.findViewById(R.id.junior_report_item_name);
			holder.deadlineView = (TextView) convertView.findViewById(R.id.junior_report_item_deadline);
			holder.finishView = (TextView) convertView.findViewById(R.id.junior_report_item_finish);
			holder.stateView = (TextView) convertView.findViewById(R.id.junior_report_item_state);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TeacherJuniorHomeworkInfo info = items.get(position);
		holder.clazzView.setText(info.getClazz_name());
		holder.nameView.setText(info.getName());
		holder.deadlineView.setText(context.getString(R.string.junior_teacher_report_deadline,
				DateUtils.formatMillis(info.getClose_time(), DateUtils.DEADLINE_TIME_PATTERN)));
		holder.finishView.setText(context.getString(R.string.teacher_homework_complete_info_text,
				info.getFinished_count(), info.getStudent_count()));
		holder.stateView.setText(stateText(info));
		return convertView;
	}

	/**
	 * Homework with subjective questions waits on corrections, other homework on reports not yet
	 * viewed; with nothing waiting it is finished once overdue and checked before that.
	 */
	private String stateText(TeacherJuniorHomeworkInfo info) {
		// include_subjective picks the counter: 1 reads wait_crt_count, any other value reads
		// wait_view_count.
		int waiting = info.getInclude_subjective() == 1 ? info.getWait_crt_count() : info.getWait_view_count();
		if (waiting > 0) {
			return context.getString(info.getInclude_subjective() == 1 ? R.string.junior_teacher_report_wait_correct
					: R.string.junior_teacher_report_wait_view, waiting);
		}
		// Worked case: include_subjective 0, wait_view_count 0 and is_overtime 1 gives the
		// finished text, and is_overtime 0 gives the checked text; with include_subjective 1 and
		// wait_crt_count 3 the wait-correct text with 3 was already returned above.
		return context.getString(info.getIs_overtime() == 1 ? R.string.junior_teacher_report_finished
				: R.string.junior_teacher_report_checked);
	}

	static class ViewHolder {
		TextView clazzView;
		TextView nameView;
		TextView deadlineView;
		TextView finishView;
		TextView stateView;
	}
}
