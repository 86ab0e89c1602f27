/*
 * Unit list adapter whose highlight follows a saved unit id when one is set and a saved position
 * otherwise. Callers hand it the nodes, then stamp them with the book source, and choose the
 * selection by id or by position before the list draws.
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
import com.sybelio.teacher.bean.TeacherSHFirstLevelNodeInfo;
import com.sybelio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择单元: the units of a book. The unit chosen before is highlighted by its id, or by its
 * position when no id was kept. Each unit is stamped with where the book came from, so the unit
 * handed back carries it.
 */
public class ChapterAdapter extends BaseAdapter {

	private final Context context;
	/**
	 * Starts empty, so getView and setBookFrom work before any nodes are set.
	 */
	private List<TeacherSHFirstLevelNodeInfo> nodes = new ArrayList<TeacherSHFirstLevelNodeInfo>();
	private int selectedPosition = -1;
	private String selectedUnitId = "";

	public ChapterAdapter(Context context) {
		this.context = context;
	}

	public void setNodes(List<TeacherSHFirstLevelNodeInfo> nodes) {
		// Kept by reference, so setBookFrom writes into the caller's own node objects.
		this.nodes = nodes;
	}

	/**
	 * Only stamps the nodes present now, so it has to follow setNodes.
	 */
	public void setBookFrom(String bookFrom) {
		for (TeacherSHFirstLevelNodeInfo node : nodes) {
			node.setmFromType(bookFrom);
		}
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	public void setSelectedUnitId(String unitId) {
		selectedUnitId = unitId;
	}

	/**
	 * Example: with id "u2" set, only the unit whose id is "u2" is highlighted and the position is
	 * ignored; with id "" and position 3, the fourth row is.
	 */
	final boolean isSelected(int position) {
		if (!StringUtils.isEmpty(selectedUnitId)) {
			return StringUtils.isEqual(selectedUnitId, nodes.get(position).get_id());
		}
		return position == selectedPosition;
	}

	@Override
	public int getCount() {
		return nodes == null ? 0 : nodes.size();
	}

	@Override
	public Object getItem(int position) {
		return nodes.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row position doubles as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.teacher_set_hw_book_chapter_item, parent, false);
		}
		TextView nameView = (TextView) convertView.findViewById(R.id.teacher_book_name);
		RelativeLayout layout = (RelativeLayout) convertView.findViewById(R.id.book_layout_detail);
		nameView.setText(nodes.get(position).getName());
		// Set on every bind, because a recycled row keeps the colour of the unit it showed before.
		layout.setBackgroundColor(context.getResources().getColor(
				isSelected(position) ? R.color.teacher_book_list_color_select : R.color.white));
		return convertView;
	}
}
