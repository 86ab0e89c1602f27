/*
 * Thin wrapper over TeacherClassListAdapter: setClassList only hands the class list to the
 * parent's setItems, which does all the binding.
 */
package com.sybelio.teacher.adapter;

import android.content.Context;

import com.sybelio.teacher.bean.TeacherClassDetail;

import java.util.List;

/**
 * The teacher's class list of the class management screen.
 */
public class ClassListAdapter extends TeacherClassListAdapter {

	public ClassListAdapter(Context context) {
		super(context);
	}

	public void setClassList(List<TeacherClassDetail> classes) {
		setItems(classes);
	}
}
