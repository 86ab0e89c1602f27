/*
 * Passes grid item clicks on to the owning TeacherCommonGridInfoView's item-select listener as a
 * position index.
 */
package com.sybelio.teacher.view;

import android.view.View;
import android.widget.AdapterView;

class GridInfoItemClickListener implements AdapterView.OnItemClickListener {
	
	final TeacherCommonGridInfoView gridView;
	
	GridInfoItemClickListener(
			TeacherCommonGridInfoView gridView) {
		this.gridView = gridView;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Drops the click when no listener is set, when items is null, or when position is outside
		// 0 to items.size() - 1.
		if (gridView.itemSelectListener != null && gridView.items != null
				&& gridView.items.size() > position && position >= 0) {
			gridView.itemSelectListener.onItemSelected(position);
		}
	}
}
