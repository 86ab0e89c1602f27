/*
 * When run, notifies the grade view of a grade change, flips its select-all state and clears the
 * question data held by HomeworkDataStore.
 */
package com.sybelio.teacher.view;

import com.sybelio.teacher.data.HomeworkDataStore;

class GradeSelectAllRunnable implements Runnable {
	final PrimaryTeacherSelectGradeView gradeView;

	GradeSelectAllRunnable(PrimaryTeacherSelectGradeView view) {
		gradeView = view;
	}

	@Override
	public void run() {
		gradeView.postGradeChanged();
		gradeView.setAllSelected(!gradeView.allSelected);
		HomeworkDataStore.getInstance().clearQuestionData();
	}
}
