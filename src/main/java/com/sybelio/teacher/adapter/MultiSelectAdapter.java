/*
 * Backs a list of MultiBean rows, each showing a name and a tick icon whose look follows the
 * bean's selected flag. The host supplies the list through setItems and flips a row with
 * toggleSelected. toggleSelected changes the bean in place and calls notifyDataSetChanged, so
 * getView redraws the visible rows with the new flag.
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
import com.sybelio.teacher.bean.MultiBean;

import java.util.ArrayList;
import java.util.List;

public class MultiSelectAdapter extends BaseAdapter {

	private Context context;

	/**
	 * Starts empty, but setItems may replace it with null, which getCount treats as zero rows.
	 */
	private List<MultiBean> items = new ArrayList<MultiBean>();

	public MultiSelectAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return getBean(position);
	}

	public MultiBean getBean(int position) {
		// Returns null for any position outside 0..getCount()-1, for example -1 or the list size,
		// instead of throwing.
		return (position >= 0 && position < getCount()) ? items.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MultiSelectViewHolder holder = null;
		if (null == convertView) {
			holder = new MultiSelectViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.teacher_multi_selet_item_layout, null, false);
			holder.selectedIcon = (ImageView) convertView.findViewById(R.id.teacher_multi_item_selected);
			holder.nameText = (TextView) convertView.findViewById(R.id.teacher_multi_item_name);

			convertView.setTag(holder);
		}

		// Read from the tag for new and recycled views alike, so the holder is always the one
		// attached to convertView.
		holder = (MultiSelectViewHolder) convertView.getTag();

		MultiBean bean = this.getBean(position);
		holder.nameText.setText(bean.name);

		// 选择图标可见时，表示可以选择
		if (null != bean && holder.selectedIcon.getVisibility() == View.VISIBLE) {
			// Both branches set the background and the image, so a recycled row never keeps the
			// previous bean's tick; image resource 0 clears it.
			if (bean.selected) {
				holder.selectedIcon.setBackgroundResource(R.drawable.teacher_reactagle_blue_bg);
				holder.selectedIcon.setImageResource(R.drawable.teacher_homework_gou_icon);
			} else {
				holder.selectedIcon.setBackgroundResource(R.drawable.teacher_rectagle_white_bg);
				holder.selectedIcon.setImageResource(0);
			}
		}

		return convertView;
	}

	public void setItems(List<MultiBean> items) {
		this.items = items;
	}

	public List<MultiBean> getItems() {
		return items;
	}

	public void toggleSelected(int position) {
		// Out-of-range positions and null or empty lists are ignored, so a stale click position
		// changes nothing.
		if (position < 0 || items == null || items.size() == 0 || position >= items.size()) {
			return;
		}

		MultiBean bean = items.get(position);
		bean.selected = !bean.selected;
		// Needed because the bean is changed in place; without it the tick would not redraw until
		// the list is next rebuilt.
		this.notifyDataSetChanged();
	}

	private class MultiSelectViewHolder {
		public ImageView selectedIcon;
		public TextView nameText;
	}

}
