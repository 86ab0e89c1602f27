/*
 * Backs a class picker list with rows built from GroupDurationItem; each row shows name and
 * duration and picks its tick icon from two flags. The adapter only draws state: selection lives
 * in the items, so a caller toggles it with setSelected and then refreshes the list.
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

import java.util.ArrayList;
import java.util.List;

/**
 * 布置作业的班级列表: each class with its evaluation duration and a tick. The tick follows the
 * item's own selected flag; classes without a duration are greyed and cannot be ticked.
 */
public class GroupDurationAdapter extends BaseAdapter {

	/**
	 * One class row: group id, name, the duration text, whether it is ticked and whether the class
	 * has a duration at all.
	 */
	public static class GroupDurationItem {
		private final long groupId;
		private final String name;
		private final String duration;
		/**
		 * The only mutable field, so the same item objects carry the selection between redraws.
		 */
		private boolean selected;
		private final boolean hasDuration;

		public GroupDurationItem(long groupId, String name, String duration, boolean selected, boolean hasDuration) {
			this.groupId = groupId;
			this.name = name;
			this.duration = duration;
			this.selected = selected;
			this.hasDuration = hasDuration;
		}

		public long getGroupId() {
			return groupId;
		}

		public String getName() {
			return name;
		}

		public String getDuration() {
			return duration;
		}

		public boolean isSelected() {
			return selected;
		}

		public void setSelected(boolean selected) {
			this.selected = selected;
		}

		public boolean isNoDuration() {
			return !hasDuration;
		}
	}

	private final Context context;
	private List<GroupDurationItem> items = new ArrayList<GroupDurationItem>();

	public GroupDurationAdapter(Context context) {
		this.context = context;
	}

	public void setItems(List<GroupDurationItem> items) {
		// Keeps the caller's list without copying and requests no redraw; the new rows appear when
		// the list is next notified or laid out.
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return items == null ? 0 : items.size();
	}

	@Override
	public GroupDurationItem getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are group ids rather than positions.
		return items.get(position).getGroupId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.teacher_group_duration_item, parent, false);
		}
		GroupDurationItem item = getItem(position);
		TextView nameView = (TextView) convertView.findViewById(R.id.teacher_group_duration_name);
		TextView durationView = (TextView) convertView.findViewById(R.id.teacher_group_duration_time);
		ImageView checkView = (ImageView) convertView.findViewById(R.id.teacher_group_duration_check);
		nameView.setText(item.getName());
		durationView.setText(item.getDuration());
		// Computed once from hasDuration so the text state and the icon always agree.
		boolean enabled = !item.isNoDuration();
		nameView.setEnabled(enabled);
		durationView.setEnabled(enabled);
		// No duration outranks the selection: an item with hasDuration false and selected true
		// still shows the disabled icon; otherwise the flag picks the selected or unselected icon.
		checkView.setImageResource(!enabled ? R.drawable.teacher_student_disable_big
				: item.isSelected() ? R.drawable.teacher_student_selected : R.drawable.teacher_student_unselected);
		return convertView;
	}
}
