/*
 * Renders GroupSelectItem entries as rows with a check mark, a name and a description. The check
 * mark is hidden for primary school teachers when a row is inflated, and binding styles it only
 * while it is visible. The adapter only displays each item's checked and enabled flags and never
 * changes them itself, so whoever changes them needs notifyDataSetChanged to redraw.
 */
package com.sybelio.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.TeacherInfoData;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TeacherHomeworkGroupSelectAdapter extends BaseAdapter {

	/**
	 * A plain mutable row model; getView reads every field except id.
	 */
	public static class GroupSelectItem {

		public long id = 0;
		public String name = "";
		public String description = "";
		public boolean checked = false;
		public boolean enabled = true;

		public GroupSelectItem(long pId, String pName, String pDes, boolean isChecked, boolean pEnabled) {
			id = pId;
			name = pName;
			description = pDes;
			checked = isChecked;
			enabled = pEnabled;
		}

	}

	private List<GroupSelectItem> items = new ArrayList<GroupSelectItem>();
	private Context context;
	private String schoolStage;

	public TeacherHomeworkGroupSelectAdapter(Context context) {
		this.context = context;
		TeacherInfoData teacherInfoData = TeacherInfoData.getInstance();
		schoolStage = teacherInfoData.getTeacherInfoItem().ktwelve;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	/**
	 * Returns null outside 0..count-1, including when items is null.
	 */
	public GroupSelectItem getItemAt(int position) {
		return position >= 0 && position < getCount() ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GroupItemViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new GroupItemViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.teacher_homework_group_selet_item_layout, null,
					false);
			viewHolder.checkImage = (ImageView) convertView.findViewById(R.id.teacher_homework_group_selected);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.teacher_homework_group_name);
			viewHolder.drutionView = (TextView) convertView.findViewById(R.id.teacher_homework_group_drution);
			// the check mark is hidden for primary school teachers
			if (StringUtils.isEqual(schoolStage, "PRIMARY_SCHOOL")) {
				viewHolder.checkImage.setVisibility(View.GONE);
			} else {
				viewHolder.checkImage.setVisibility(View.VISIBLE);
			}
			convertView.setTag(viewHolder);
		}
		viewHolder = (GroupItemViewHolder) convertView.getTag();
		GroupSelectItem groupItem = getItemAt(position);
		if (groupItem != null) {
			// Skips styling for primary school rows, whose check mark stays gone from inflation
			// on.
			if (viewHolder.checkImage.getVisibility() == View.VISIBLE) {
				// Checked rows get the blue background with the tick. Unchecked rows get the white
				// background, and setImageResource(0) clears any tick left over from a recycled
				// row.
				if (groupItem.checked) {
					viewHolder.checkImage.setBackgroundResource(R.drawable.teacher_reactagle_blue_bg);
					viewHolder.checkImage.setImageResource(R.drawable.teacher_homework_gou_icon);
				} else {
					viewHolder.checkImage.setBackgroundResource(R.drawable.teacher_rectagle_white_bg);
					viewHolder.checkImage.setImageResource(0);
				}
			}

			// The enabled flag is applied to the name view only, not to the check mark or the
			// description.
			viewHolder.nameView.setEnabled(groupItem.enabled);
			viewHolder.nameView.setText(groupItem.name);
			viewHolder.drutionView.setText(groupItem.description);
		}
		return convertView;
	}

	/**
	 * Stores the list by reference without refreshing, so call notifyDataSetChanged afterwards.
	 */
	public void setItems(List<GroupSelectItem> anyItems) {
		items = anyItems;
	}

	private class GroupItemViewHolder {
		public ImageView checkImage;
		public TextView nameView;
		public TextView drutionView;
	}

}
