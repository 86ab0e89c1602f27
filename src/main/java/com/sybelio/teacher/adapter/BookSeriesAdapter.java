/*
 * Subclass whose only addition is setSeries, which swaps in the series list and redraws at once,
 * so callers need no separate notify call.
 */
package com.sybelio.teacher.adapter;

import android.content.Context;

import com.sybelio.teacher.bean.TeacherSetBookSeries;

import java.util.List;

/**
 * The series column of the junior book picker, the chosen series highlighted by position.
 */
public class BookSeriesAdapter extends TeacherSetSeriesAdapter {

	public BookSeriesAdapter(Context context) {
		super(context);
	}

	public void setSeries(List<TeacherSetBookSeries> series) {
		setItems(series);
		notifyDataSetChanged();
	}
}
