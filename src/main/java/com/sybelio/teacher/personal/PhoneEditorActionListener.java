/*
 * Lets the keyboard's done, next, send or go key on the phone field act as a tap on the get-code
 * view.
 */
package com.sybelio.teacher.personal;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.sybelio.teacher.R;

/**
 * The keyboard's action key on the phone field asks for the verification code, the same as a tap
 * on the code button, which checks the number first.
 */
class PhoneEditorActionListener implements TextView.OnEditorActionListener {

    final TeacherMotifyPhoneActivity activity;

    PhoneEditorActionListener(TeacherMotifyPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT
                || actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_GO) {
            // Looks up the get-code view so that the activity's onClick receives the same view a
            // real tap would.
            activity.onClick(activity.findViewById(R.id.get_vertify_code));
            // Returning true consumes the action; any other action returns false and keeps the
            // default behaviour.
            return true;
        }
        return false;
    }
}
