/*
 * Click handler for one subject label. It asks the subject view to handle the selection unless the
 * clicked view is already the subject view's selectedView.
 */
package com.sybelio.teacher.view;

import android.view.View;
import android.widget.TextView;

import com.sybelio.teacher.bean.SubjectItem;

class SubjectClickListener implements View.OnClickListener {
	final PrimarySelectSubjectView subjectView;
	final TextView textView;
	final SubjectItem subjectItem;

	SubjectClickListener(PrimarySelectSubjectView view, TextView textView, SubjectItem item) {
		subjectView = view;
		this.textView = textView;
		subjectItem = item;
	}

	@Override
	public void onClick(View view) {
		// The comparison is by identity, so tapping the label that is already selected does
		// nothing.
		if (view != subjectView.selectedView) {
			subjectView.handleSubjectClick(textView, subjectItem);
		}
	}
}
