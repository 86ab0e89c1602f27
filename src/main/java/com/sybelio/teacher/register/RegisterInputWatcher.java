/*
 * Re-evaluates the registration form's two buttons after each edit to the watched field. The
 * watched text acts as the third required field, alongside the password and verification-code
 * inputs read from the activity.
 */
package com.sybelio.teacher.register;

import android.text.Editable;
import android.text.TextWatcher;

import com.sybelio.utils.StringUtils;

class RegisterInputWatcher implements TextWatcher {

    final TeacherRegisterBaseInfoActivity activity;

    RegisterInputWatcher(TeacherRegisterBaseInfoActivity activity) {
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
        String password = activity.passwordInput.getText().toString();
        String code = activity.identifyInput.getText().toString();
        // The code-request button needs only the watched text to be non-empty and no countdown
        // running, so it stays off while the countdown flag is set.
        activity.getIdentifyButton.setEnabled(!StringUtils.isEmpty(s.toString())
                && !activity.countingDown);
        // The submit button needs all three values to be non-empty. For example, an empty password
        // keeps it off whatever else is typed.
        activity.actionButton
                .setEnabled(!StringUtils.isEmpty(password)
                        && !StringUtils.isEmpty(code)
                        && !StringUtils.isEmpty(s.toString()));
    }
}
