/*
 * Lists book series by short name in the series row layout, marking one row by position. The
 * selected row gets a white background, a selected name and a visible marker. Other rows get a
 * fixed tint, an unselected name and an invisible marker. setSelectedPosition redraws at once,
 * while setItems does not.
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
import com.sybelio.teacher.bean.TeacherSetBookSeries;

import java.util.ArrayList;
import java.util.List;

public class TeacherSetSeriesColorAdapter extends BaseAdapter {
	private Context context = null;
	private List<TeacherSetBookSeries> items = new ArrayList<TeacherSetBookSeries>();

	/**
	 * Starts at -1, which matches no position, so every row draws unselected until a position is
	 * set.
	 */
	private int selectedPosition = -1;

	public TeacherSetSeriesColorAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		// Null counts as zero rows, though getSeries and getView index the list directly.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return getSeries(position);
	}
	
	/**
	 * Indexes directly, so unlike getPoint and getOpItem elsewhere an out-of-range position throws
	 * instead of returning null.
	 */
	public TeacherSetBookSeries getSeries(int position){
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Takes a row position and redraws; a value outside 0..count-1 leaves every row unselected.
	 */
	public void setSelectedPosition(int selectedId) {
		this.selectedPosition = selectedId;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SeriesColorViewHolder holder;

		if (convertView == null) {
			holder = new SeriesColorViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.teacher_set_hw_series_item, null);

			holder.layout = (RelativeLayout) convertView.findViewById(R.id.book_layout);
			holder.nameView = (TextView) convertView.findViewById(R.id.teacher_book_series_name);
			holder.selectView = convertView.findViewById(R.id.teacher_set_book_select);

			convertView.setTag(holder);
		} else {
			holder = (SeriesColorViewHolder) convertView.getTag();
		}

		TeacherSetBookSeries item = items.get(position);

		if (item != null) {
			holder.nameView.setText(item.getShort_name());
			// Background, name state and marker are all set in both branches because recycled rows
			// keep the previous row's look.
			if (selectedPosition == position) {
				holder.layout.setBackgroundColor(context.getResources().getColor(R.color.white));
				holder.nameView.setSelected(true);
				holder.selectView.setVisibility(View.VISIBLE);
			} else {
				holder.layout.setBackgroundColor(0xffeef4f9);
				holder.nameView.setSelected(false);
				holder.selectView.setVisibility(View.INVISIBLE);
			}
		}

		return convertView;
	}

	public void setItems(List<TeacherSetBookSeries> items) {
		this.items = items;
	}

	public List<TeacherSetBookSeries> getItems() {
		return items;
	}

	private class SeriesColorViewHolder {
		TextView nameView;
		View selectView;
		RelativeLayout layout;
	}

}
