/*
 * Adds only getItems, which returns the getWorkbooks list of TeacherWorkbookAdapter; listing,
 * covers and the highlight are all drawn by that parent.
 */
package com.sybelio.teacher.adapter;

import android.content.Context;

import com.sybelio.teacher.bean.TeacherSetWorkbookItem;

import java.util.List;

/**
 * The workbook grid of the junior workbook picker: covers and titles, the chosen one highlighted.
 */
public class WorkbookGridAdapter extends TeacherWorkbookAdapter {

	public WorkbookGridAdapter(Context context) {
		super(context);
	}

	public List<TeacherSetWorkbookItem> getItems() {
		return getWorkbooks();
	}
}
