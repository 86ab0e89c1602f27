package com.sybelio.teacher.login;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class PasswordEditorListener implements TextView.OnEditorActionListener {

	final TeacherLoginActivity activity;

	PasswordEditorListener(TeacherLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		switch (actionId) {
		case EditorInfo.IME_ACTION_DONE: // 点击虚拟键盘的“完成”按钮
			// The keyboard's done action logs in with the typed values, as the login button does.
			// False is returned so the default editor action still runs.
			activity.onClick(activity.loginButton);
			break;
		}
		return false;
	}
}
