/*
 * Tells the grade view's listener, if one is set, that the grade was updated. It then opens the
 * homework info screen with the store's current section id under "key_subject" and finishes the
 * current screen.
 */
package com.sybelio.teacher.view;

import android.app.Activity;
import android.content.Intent;

import com.sybelio.teacher.data.HomeworkDataStore;
import com.sybelio.teacher.homework.normal.check.primary.PrimaryTeacherHomeworkInfoActivity;

class GradeNavigateRunnable implements Runnable {
	final PrimaryTeacherSelectGradeView gradeView;

	GradeNavigateRunnable(PrimaryTeacherSelectGradeView view) {
		gradeView = view;
	}

	@Override
	public void run() {
		if (gradeView.listener != null) {
			gradeView.listener.onUpdateGrade();
		}
		// The context is cast to Activity to finish it, so the grade view must have been created
		// with an Activity context.
		Intent intent = new Intent(gradeView.context, PrimaryTeacherHomeworkInfoActivity.class);
		intent.putExtra("key_subject", HomeworkDataStore.getInstance().getCurrentSectionId());
		gradeView.context.startActivity(intent);
		((Activity) gradeView.context).finish();
	}
}
