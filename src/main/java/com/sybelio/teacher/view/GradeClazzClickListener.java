/*
 * Click handler bound to one class row. It forwards the row's class bean and the holder's name
 * TextView to onClazzClick on the grade view that owns the adapter.
 */
package com.sybelio.teacher.view;

import android.view.View;

import com.sybelio.teacher.bean.PrimaryClazzBean;

class GradeClazzClickListener implements View.OnClickListener {
	final PrimaryTeacherSelectGradeView.ClazzAdapter adapter;
	final PrimaryClazzBean clazz;
	final PrimaryTeacherSelectGradeView.ClazzViewHolder holder;

	GradeClazzClickListener(PrimaryTeacherSelectGradeView.ClazzAdapter adapter, PrimaryClazzBean clazz, PrimaryTeacherSelectGradeView.ClazzViewHolder holder) {
		this.adapter = adapter;
		this.clazz = clazz;
		this.holder = holder;
	}

	@Override
	public void onClick(View view) {
		adapter.gradeView.onClazzClick(clazz, holder.nameView);
	}
}
