/*
 * Runs after a class is chosen in the grade view. It posts the grade change, selects the class
 * along with its name label, and then clears the question data of the HomeworkDataStore singleton,
 * in that order.
 */
package com.sybelio.teacher.view;

import android.widget.TextView;

import com.sybelio.teacher.bean.PrimaryClazzBean;
import com.sybelio.teacher.data.HomeworkDataStore;

class GradeClazzRunnable implements Runnable {
	final PrimaryTeacherSelectGradeView gradeView;
	final PrimaryClazzBean clazz;
	final TextView clazzNameView;

	GradeClazzRunnable(PrimaryTeacherSelectGradeView view, PrimaryClazzBean clazz, TextView clazzNameView) {
		gradeView = view;
		this.clazz = clazz;
		this.clazzNameView = clazzNameView;
	}

	@Override
	public void run() {
		gradeView.postGradeChanged();
		gradeView.selectClazz(clazz, clazzNameView);
		HomeworkDataStore.getInstance().clearQuestionData();
	}
}
