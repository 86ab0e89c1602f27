/*
 * Lists book series by short name with a single selection tracked by position. setSelectedPosition
 * stores the position and redraws. getView selects the name and shows the marker only on that row.
 * The last row hides its bottom divider.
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

public class TeacherSetSeriesAdapter extends BaseAdapter {
	private Context context = null;
	private List<TeacherSetBookSeries> items = new ArrayList<TeacherSetBookSeries>();

	/**
	 * Starts at -1, which matches no row, so nothing is marked until a position is set. Being a
	 * position, after setItems it marks whatever row now sits there.
	 */
	private int selectedPosition = -1;

	public TeacherSetSeriesAdapter(Context context) {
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
	 * Takes a row position; a value outside 0..count-1 leaves no row marked.
	 */
	public void setSelectedPosition(int selectedId) {
		this.selectedPosition = selectedId;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SeriesViewHolder holder;

		if (convertView == null) {
			holder = new SeriesViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.teacher_set_hw_series_item, null);

			holder.layout = (RelativeLayout) convertView.findViewById(R.id.book_layout);
			holder.nameView = (TextView) convertView.findViewById(R.id.teacher_book_series_name);
			holder.selectView = convertView.findViewById(R.id.teacher_set_book_select);
			holder.bottomLine = convertView.findViewById(R.id.teacher_book_series_bottom_line);

			convertView.setTag(holder);
		} else {
			holder = (SeriesViewHolder) convertView.getTag();
		}

		TeacherSetBookSeries item = items.get(position);

		if (item != null) {
			holder.nameView.setText(item.getShort_name());
			// INVISIBLE keeps the marker's space, so names stay aligned whether or not they are
			// selected.
			if (selectedPosition == position) {
				holder.nameView.setSelected(true);
				holder.selectView.setVisibility(View.VISIBLE);
			} else {
				holder.nameView.setSelected(false);
				holder.selectView.setVisibility(View.INVISIBLE);
			}
			// With 3 series the divider shows under rows 0 and 1 and is GONE under row 2; both
			// branches run so recycled rows reset it.
			if (position == getCount() - 1) {
				holder.bottomLine.setVisibility(View.GONE);
			} else {
				holder.bottomLine.setVisibility(View.VISIBLE);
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

	private class SeriesViewHolder {
		TextView nameView;
		View selectView;
		RelativeLayout layout;
		View bottomLine;
	}

}
