/*
 * Keeps the login button's enabled state in step with two fields: the watcher is attached to one
 * field and holds the other as input, and checks both after every change.
 */
package com.sybelio.teacher.login;

import android.text.Editable;
import android.text.TextWatcher;

import com.sybelio.teacher.view.ClearEditText;
import com.sybelio.utils.StringUtils;

class LoginInputWatcher implements TextWatcher {

	final TeacherLoginActivity activity;
	final ClearEditText input;

	LoginInputWatcher(TeacherLoginActivity activity, ClearEditText input) {
		this.activity = activity;
		this.input = input;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// 如果两个输入框都已输入，则启用登录按钮
		String phoneNumber = input.getText().toString();
		if (!StringUtils.isEmpty(s.toString()) && !StringUtils.isEmpty(phoneNumber)) {
			activity.loginButton.setEnabled(true);
		} else {
			activity.loginButton.setEnabled(false);
		}

	}

}
