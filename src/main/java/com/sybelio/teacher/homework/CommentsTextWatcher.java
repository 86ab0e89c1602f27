/*
 * Keeps the comment character counter and the right header button in step with edits; only
 * onTextChanged acts.
 */
package com.sybelio.teacher.homework;

import android.text.Editable;
import android.text.TextWatcher;

import com.sybelio.teacher.R;

class CommentsTextWatcher implements TextWatcher {
	final TeacherSetCommentsActivity activity;

	CommentsTextWatcher(TeacherSetCommentsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (s != null) {
			// The counter shows the current length against 100, for example 37 and 100. Any
			// non-null change, even one that empties the field, enables the button.
			activity.contentNum.setText(activity.getString(
					R.string.teacher_homework_content_num, s.length(),
					100));
			activity.headerView.setRightEnabled(true);
		} else {
			activity.headerView.setRightEnabled(false);
		}
	}
}
