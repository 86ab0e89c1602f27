/*
 * Keeps PrimarySaveHomeworkActivity's award count field within what adjustBeanCount allows as the
 * teacher types. Each change is parsed, and the field is rewritten only when the adjusted value
 * differs, which stops the nested callback from rewriting again. Cleared text becomes "0".
 */
package com.sybelio.teacher.homework.normal.set.primary;

import android.text.Editable;
import android.text.TextWatcher;

import com.sybelio.utils.StringUtils;

class HomeworkCountTextWatcher implements TextWatcher {

    final PrimarySaveHomeworkActivity activity;

    HomeworkCountTextWatcher(PrimarySaveHomeworkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        if (text != null && !StringUtils.isEmpty(text.toString())) {
            // Text too long for an int makes Integer.valueOf throw NumberFormatException.
            int value = Integer.valueOf(text.toString());
            int adjusted = activity.adjustBeanCount(value);
            // For example, if adjustBeanCount turns 15 into 10, the field is set to "10"; the
            // nested call then parses 10, finds it unchanged and stops.
            if (value != adjusted) {
                activity.awardsInput.setText(String.valueOf(adjusted));
            }
        } else {
            activity.awardsInput.setText("0");
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
