/*
 * Moves focus to the login screen's password input when the keyboard sends the next action; any
 * other action id is ignored.
 */
package com.sybelio.teacher.login;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class FocusNextEditorListener implements TextView.OnEditorActionListener {

	final TeacherLoginActivity activity;

	FocusNextEditorListener(TeacherLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		switch (actionId) {
		case EditorInfo.IME_ACTION_NEXT:
			activity.passwordInput.getInputText().requestFocus();
			break;
		}
		// Returning false leaves the action unconsumed, so the default editor handling still runs.
		return false;
	}
}
