/*
 * Shows book rows with one book highlighted by id. setSelectedId stores the id and redraws.
 * getView marks a row selected with one text color when its get_id equals that id, and unselected
 * with another color otherwise. setItems swaps the list without redrawing.
 */
package com.sybelio.teacher.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sybelio.teacher.R;
import com.sybelio.teacher.bean.TeacherSetBookItem;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TeacherSetBookAdapter extends BaseAdapter {
	private Context context = null;
	private List<TeacherSetBookItem> items = new ArrayList<TeacherSetBookItem>();
	
	/**
	 * Compared with each item's get_id through StringUtils.isEqual in getView; every row whose id
	 * matches draws as selected.
	 */
	private String selectedId = "";

	public TeacherSetBookAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		// Null counts as zero rows, though getItem and getView index the list directly.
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

	/**
	 * Redraws at once so the highlight moves without a separate notify call.
	 */
	public void setSelectedId(String selectedId) {
		this.selectedId = selectedId;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BookViewHolder holder;

		if (convertView == null) {
			holder = new BookViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.teacher_set_hw_book_item, null);

			holder.nameView = (TextView) convertView.findViewById(R.id.teacher_book_name);
			holder.layout = (RelativeLayout) convertView.findViewById(R.id.book_layout_book);

			convertView.setTag(holder);
		} else {
			holder = (BookViewHolder) convertView.getTag();
		}

		TeacherSetBookItem item = items.get(position);

		if (item != null) {
			holder.nameView.setText(item.getName());
			// Both branches set the selected state and text color because recycled rows keep the
			// previous book's look.
			if (StringUtils.isEqual(selectedId, item.get_id())) {
				holder.layout.setSelected(true);
				holder.nameView.setTextColor(0xff15a6ee);
			} else {
				holder.layout.setSelected(false);
				holder.nameView.setTextColor(0xff565c6f);
			}
		}

		return convertView;
	}

	public void setItems(List<TeacherSetBookItem> items) {
		this.items = items;
	}

	public List<TeacherSetBookItem> getItems() {
		return items;
	}

	private class BookViewHolder {
		TextView nameView;
		View checkView;
		RelativeLayout layout;
	}

}
