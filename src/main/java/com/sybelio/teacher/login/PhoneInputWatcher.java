package com.sybelio.teacher.login;

import android.text.Editable;
import android.text.TextWatcher;

import com.sybelio.teacher.view.ClearEditText;
import com.sybelio.utils.StringUtils;

class PhoneInputWatcher implements TextWatcher {

	final TeacherLoginActivity activity;
	final ClearEditText passwordInput;

	PhoneInputWatcher(TeacherLoginActivity activity, ClearEditText passwordInput) {
		this.activity = activity;
		this.passwordInput = passwordInput;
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
		// 账号和密码都已输入时才启用登录按钮
		String password = passwordInput.getText().toString();
		if (!StringUtils.isEmpty(s.toString()) && !StringUtils.isEmpty(password)) {
			activity.loginButton.setEnabled(true);
		} else {
			activity.loginButton.setEnabled(false);
		}
	}

}
