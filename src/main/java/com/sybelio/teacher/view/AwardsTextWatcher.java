/*
 * Clamps and normalizes a number typed into the view's awardsNumberEdit and reports it to the
 * view's listener. All work happens in afterTextChanged; the other two callbacks are empty. A
 * bound set to -1 is skipped.
 */
package com.sybelio.teacher.view;

import android.text.Editable;
import android.text.TextWatcher;

import com.sybelio.utils.StringUtils;

class AwardsTextWatcher implements TextWatcher {
    final TeacherSetAwardsView view;
    
    AwardsTextWatcher(TeacherSetAwardsView awardsView) {
        view = awardsView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty text counts as 0. Non-numeric text, or a number outside the int range, makes
        // Integer.valueOf throw NumberFormatException.
        int value = StringUtils.isEmpty(s.toString()) ? 0 : Integer.valueOf(s.toString()).intValue();
        if (view.maxValue != -1 && value < view.maxValue) {
            value = view.maxValue;
            view.awardsNumberEdit.setText(String.valueOf(value));
        }
        if (view.minValue != -1 && value > view.minValue) {
            value = view.minValue;
            view.awardsNumberEdit.setText(String.valueOf(value));
        }

        if (view.listener != null) {
            view.listener.onValueChanged(value);
        }
        if (s != null && s.length() > 0) {
            // Strips leading zeros: typing "05" gives value 5, the field is rewritten to "5", and
            // the cursor goes after its one digit.
            if (s.length() > 1 && s.charAt(0) == '0') {
                view.awardsNumberEdit.setText(String.valueOf(value));
            }

            view.awardsNumberEdit.setSelection(String.valueOf(value).length());
        }
    }
}
