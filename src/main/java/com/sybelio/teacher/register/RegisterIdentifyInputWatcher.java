/*
 * Re-evaluates the action button on the base info screen after any edit of a watched field,
 * reading all three fields from the activity each time.
 */
package com.sybelio.teacher.register;

import android.text.Editable;
import android.text.TextWatcher;

import com.sybelio.utils.StringUtils;

/**
 * Watches the verification code and the password fields: the action button needs phone, password
 * and code all non-empty.
 */
class RegisterIdentifyInputWatcher implements TextWatcher {

    final TeacherRegisterBaseInfoActivity activity;

    RegisterIdentifyInputWatcher(TeacherRegisterBaseInfoActivity activity) {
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
        // All fields are read from the activity instead of from s, so one watcher instance can
        // serve several fields.
        String phone = activity.phoneInput.getText().toString();
        String password = activity.passwordInput.getText().toString();
        String code = activity.identifyInput.getText().toString();
        // Enabled only when all three are non-empty; for example, a filled phone and password with
        // an empty code keeps the button disabled.
        activity.actionButton.setEnabled(!StringUtils.isEmpty(phone)
                && !StringUtils.isEmpty(password)
                && !StringUtils.isEmpty(code));
    }
}
