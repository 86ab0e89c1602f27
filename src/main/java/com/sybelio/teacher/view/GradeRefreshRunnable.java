package com.sybelio.teacher.view;

import com.sybelio.teacher.data.HomeworkDataStore;

class GradeRefreshRunnable implements Runnable {
	final PrimaryTeacherSelectGradeView gradeView;

	GradeRefreshRunnable(PrimaryTeacherSelectGradeView view) {
		gradeView = view;
	}

	@Override
	public void run() {
		gradeView.postGradeChanged();
		gradeView.setAllSelected(!gradeView.allSelected);
		HomeworkDataStore.getInstance().clearQuestionData();
	}
}
