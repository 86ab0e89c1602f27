/*
 * Adds only setData, which passes the series list to the setItems of TeacherSetSeriesColorAdapter;
 * rows and highlighting are drawn by that parent.
 */
package com.sybelio.teacher.adapter;

import android.content.Context;

import com.sybelio.teacher.bean.TeacherSetBookSeries;

import java.util.List;

/**
 * The tab column of the knowledge picker (primary, secondary, topic...), the current tab
 * highlighted by position.
 */
public class SeriesListAdapter extends TeacherSetSeriesColorAdapter {

	public SeriesListAdapter(Context context) {
		super(context);
	}

	public void setData(List<TeacherSetBookSeries> series) {
		setItems(series);
	}
}
