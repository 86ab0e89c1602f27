/*
 * Applies the subject view's selected text color to the label, then reports the subject to the
 * view's listener.
 */
package com.sybelio.teacher.view;

import android.widget.TextView;

import com.sybelio.teacher.bean.SubjectItem;

class SubjectSelectRunnable implements Runnable {
	final PrimarySelectSubjectView subjectView;
	final TextView textView;
	final SubjectItem subjectItem;

	SubjectSelectRunnable(PrimarySelectSubjectView view, TextView textView, SubjectItem item) {
		subjectView = view;
		this.textView = textView;
		subjectItem = item;
	}

	@Override
	public void run() {
		subjectView.setTextColor(textView);
		// A null listener only skips the report; the color change has already happened.
		if (subjectView.listener != null) {
			subjectView.listener.onSubjectSelected(subjectItem);
		}
	}
}
