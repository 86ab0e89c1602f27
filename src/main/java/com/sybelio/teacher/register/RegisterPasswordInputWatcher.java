package com.sybelio.teacher.register;

import android.text.Editable;
import android.text.TextWatcher;

import com.sybelio.utils.StringUtils;

/**
 * Watches the password field: the action button needs phone, code and password all non-empty.
 */
class RegisterPasswordInputWatcher implements TextWatcher {

    final TeacherRegisterBaseInfoActivity activity;

    RegisterPasswordInputWatcher(TeacherRegisterBaseInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String phone = activity.phoneInput.getText().toString();
        String code = activity.identifyInput.getText().toString();
        activity.actionButton.setEnabled(!StringUtils.isEmpty(phone)
                && !StringUtils.isEmpty(code)
                && !StringUtils.isEmpty(s.toString()));
    }
}
