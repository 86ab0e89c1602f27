/*
 * Shows selectable teacher rows with a name-plus-id label, a verification icon and a selection
 * icon. It implements SectionIndexer keyed on the uppercased first character of each item's
 * sort_name. getSections returns an empty array, so section numbers are the character codes
 * themselves. selectItem keeps a single selection: it checks items whose teacher id matches,
 * unchecks the rest, stores the argument in selectedItem, then redraws.
 */
package com.sybelio.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.TeacherSeleItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 包含可选标识的图标
 */
public class TeacherSelectAdapter extends BaseAdapter implements SectionIndexer {
	private Context context = null;
	private List<TeacherSeleItem> items = new ArrayList<TeacherSeleItem>();

	public TeacherSelectAdapter(Context context) {
		this.context = context;
	}

	@Override
	public Object[] getSections() {
		return new Object[0];
	}

	/**
	 * Scans from the top and returns the first position whose uppercased sort_name starts with the
	 * char whose code is section, or -1 if none does. For example, section 65 matches "adam". An
	 * empty sort_name throws at charAt(0), so each item needs at least one character.
	 */
	@Override
	public int getPositionForSection(int section) {
		for (int i = 0; i < getCount(); i++) {
			String sname = items.get(i).sort_name;
			char firstChar = sname.toUpperCase().charAt(0);
			if (firstChar == section) {
				return i;
			}
		}

		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		// Returns a char code, e.g. "beth" gives 66; an out-of-range position throws from get.
		return items.get(position).sort_name.toUpperCase().charAt(0);
	}

	@Override
	public int getCount() {
		// Null counts as zero rows, but getItem and the section methods index the list directly.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SelectViewHolder holder;

		// With no items the recycled view, possibly null, comes back unchanged.
		if (items == null || items.size() == 0) {
			return convertView;
		}

		if (convertView == null) {
			holder = new SelectViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.teacher_view_teacher_sele_list_item, null);

			holder.statusIcon = (ImageView) convertView.findViewById(R.id.img_sele_status);
			holder.nameView = (TextView) convertView.findViewById(R.id.teacher_name);
			holder.verifyIcon = (ImageView) convertView.findViewById(R.id.img_teacher_vertify);

			convertView.setTag(holder);
		} else {
			holder = (SelectViewHolder) convertView.getTag();
		}

		TeacherSeleItem item = items.get(position);

		if (item != null) {

			// Names longer than five characters are cut to five plus "...": "Alexandra" with id 7
			// shows "Alexa...(7)", while "Ann" shows "Ann(7)".
			holder.nameView.setText(item.getTeacher_name() + "(" + item.getTeacher_id() + ")");
			if (item.getTeacher_name().length() > 5) {
				holder.nameView.setText(item.getTeacher_name().substring(0, 5) + "...(" + item.getTeacher_id() + ")");
			}
			
			if (item.isAuth_state()) {
				holder.verifyIcon.setImageResource(R.drawable.teacher_icon_verifyed);
			} else {
				holder.verifyIcon.setImageResource(R.drawable.teacher_icon_unverify);
			}

			// Both icons are set in every bind so recycled rows drop the previous teacher's state.
			if (item.isCheck()) {
				holder.statusIcon.setImageResource(R.drawable.teacher_selected);
			} else {
				holder.statusIcon.setImageResource(R.drawable.teacher_sele_no);
			}
		}

		return convertView;
	}

	public List<TeacherSeleItem> getItems() {
		return items;
	}

	public void setItems(List<TeacherSeleItem> items) {
		this.items = items;
	}

	/**
	 * Holds the object passed to selectItem, not the list element. It keeps its old value when no
	 * id matches.
	 */
	private TeacherSeleItem selectedItem;

	/**
	 * Null is ignored with no redraw. An item whose id is absent from the list unchecks every row,
	 * while selectedItem stays as it was.
	 */
	public void selectItem(TeacherSeleItem item) {
		if (item != null) {
			for (int i = 0; i < getItems().size(); i++) {
				if (getItems().get(i).getTeacher_id() == item.getTeacher_id()) {
					getItems().get(i).setCheck(true);
					selectedItem = item;
				} else {
					getItems().get(i).setCheck(false);
				}
			}
			notifyDataSetChanged();
		}
	}

	public TeacherSeleItem getSelectedItem() {
		return selectedItem;
	}

	private class SelectViewHolder {
		TextView nameView;
		ImageView verifyIcon;
		ImageView statusIcon;
	}
}
