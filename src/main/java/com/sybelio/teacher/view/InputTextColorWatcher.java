/*
 * Recolours a TeacherInputView's text after every edit, according to whether its input field has
 * focus.
 */
package com.sybelio.teacher.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Text watcher of TeacherInputView: typed text takes the colour of the field's focus state.
 */
class InputTextColorWatcher implements TextWatcher {

	final TeacherInputView view;

	InputTextColorWatcher(TeacherInputView view) {
		this.view = view;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Runs after every change, so text set in code is recoloured as well as typed text.
		view.setTextColorByFocus(view.getInputText().hasFocus());
	}
}
