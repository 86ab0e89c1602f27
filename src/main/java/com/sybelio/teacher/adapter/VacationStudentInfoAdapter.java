/*
 * Lists students with their vacation homework progress, one row per VacationStudentResult, showing
 * the student's name and the progress text. Rows reuse a view holder tagged on the recycled view.
 * The list is held by reference, so getItems returns exactly the list given to setItems.
 */
package com.sybelio.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.homework.vacation.model.VacationStudentResult;

import java.util.ArrayList;
import java.util.List;

public class VacationStudentInfoAdapter extends BaseAdapter {
	private Context context;
	
	private List<VacationStudentResult> items = new ArrayList<VacationStudentResult>();

	@Override
	public Object getItem(int position) {
		// Indexes the list directly with no range check.
		return items.get(position);
	}

	public VacationStudentInfoAdapter(Context context){
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		StudentViewHolder holder;
		if(view == null){
			holder = new StudentViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.teacher_layout_vacation_homework_student_item_info, null);
			holder.nameView = (TextView) view.findViewById(R.id.vacation_homework_student_name);
			holder.progressInfoView = (TextView) view.findViewById(R.id.vacation_homework_progress_info);
			view.setTag(holder);
		}else{
			holder = (StudentViewHolder) view.getTag();
		}
		// The position is used directly, so it must lie within the current list.
		VacationStudentResult item = items.get(position);
		holder.nameView.setText(item.studentName);
		// The progress value is shown exactly as stored, with no formatting.
		holder.progressInfoView.setText(item.progress);
		return view;
	}

	public List<VacationStudentResult> getItems() {
		return items;
	}

	/**
	 * Replacing the list does not refresh the view; the list is not redrawn until
	 * notifyDataSetChanged is called from outside.
	 */
	public void setItems(List<VacationStudentResult> items) {
		this.items = items;
	}
	
	private class StudentViewHolder{
		TextView nameView;
		TextView progressInfoView;
	}
}
