/*
 * Binds a list of CheckItem rows to an AdapterView: each row shows the item's name, an optional
 * detail text, and a status label with a spinner. Callers replace all rows at once through
 * setItems. setItems copies the entries into an internal list and triggers a redraw. Adding or
 * removing entries in the caller's list therefore has no effect here until setItems is called
 * again. getView recycles rows through a ViewHolder kept as the view tag, then maps the item's
 * status to label text, spinner visibility and text colour.
 */
package com.sybelio.teacher.personal.functionmanage.checknetwork;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sybelio.views.CustomProgressBar;
import com.sybelio.teacher.R;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CheckItemAdapter extends BaseAdapter {

	/**
	 * Rows owned by this adapter; setItems clears and refills this list instead of keeping a
	 * reference to the caller's list.
	 */
	private List<CheckItem> items = new ArrayList();
	private Context context;
	private LayoutInflater inflater;
	
	public CheckItemAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	
	/**
	 * A null argument is ignored and leaves the current rows and display unchanged; an empty list
	 * clears all rows.
	 */
	public void setItems(List<CheckItem> items) {
		if (items != null) {
			this.items.clear();
			this.items.addAll(items);
			this.notifyDataSetChanged();
		}
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so an id follows the slot rather than the item when
		// setItems reorders entries.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CheckItem item = items.get(position);
		ViewHolder viewholder = null;
		// With no recycled row, the layout is inflated and its child views are looked up once and
		// cached in a ViewHolder tag; recycled rows reuse that tag.
		if (convertView == null) {
			viewholder = new ViewHolder();
			convertView = inflater.inflate(R.layout.teacher_check_network_item, null);
			viewholder.nameView = (TextView) convertView.findViewById(R.id.teacher_check_name);
			viewholder.detailView = (TextView) convertView.findViewById(R.id.teacher_check_detail);
			viewholder.statusView = (TextView) convertView.findViewById(R.id.teacher_check_status);
			viewholder.progressBar = (CustomProgressBar) convertView.findViewById(R.id.teacher_loading_view_progressBar);
			// Spinner animation period of 2000, applied only when the row is first inflated.
			viewholder.progressBar.setAnimationDuration(2000);
			
			convertView.setTag(viewholder);
		}else{
			viewholder = (ViewHolder) convertView.getTag();
		}
		viewholder.nameView.setText(item.getName());
		// Detail is shown when either the plain detail string or the styled span has text; the
		// plain string wins when both exist, so detail "abc" plus a non-empty span displays "abc".
		// getDetailSpan() is dereferenced here, so it must not return null.
		if (!StringUtils.isEmpty(item.getDetail()) || !StringUtils.isEmpty(item.getDetailSpan().toString())) {
			viewholder.detailView.setVisibility(View.VISIBLE);
			viewholder.detailView.setText(StringUtils.isEmpty(item.getDetail()) ? item.getDetailSpan() : item.getDetail());
		} else {
			viewholder.detailView.setVisibility(View.GONE);
		}
		// Only STATUS_CHECKING shows the spinner, and failure also turns detail and status text
		// red; a status matching none of the four constants leaves the recycled row's previous
		// label and spinner state as they were.
		if (item.getStatus() == CheckItem.STATUS_SUCCESS) {
			viewholder.statusView.setText("成功");
			viewholder.progressBar.setVisibility(View.GONE);
		} else if (item.getStatus() == CheckItem.STATUS_FAILURE) {
			viewholder.statusView.setText("失败");
			viewholder.progressBar.setVisibility(View.GONE);
			viewholder.detailView.setTextColor(Color.RED);
			viewholder.statusView.setTextColor(Color.RED);
		} else if (item.getStatus() == CheckItem.STATUS_CHECKING) {
			viewholder.statusView.setText("检测中");
			viewholder.progressBar.setVisibility(View.VISIBLE);
		} else if (item.getStatus() == CheckItem.STATUS_PENDING) {
			viewholder.statusView.setText("待检测");
			viewholder.progressBar.setVisibility(View.GONE);
		}
		return convertView;
	}
	
	/**
	 * Cached child views of one row, stored as the row's tag so findViewById runs only on
	 * inflation.
	 */
	private static class ViewHolder {
		private TextView nameView;
		private TextView detailView;
		private TextView statusView;
		private CustomProgressBar progressBar;
	}
}
