/*
 * Receives soft-keyboard size, open and close notifications for the complete-info screen and takes
 * no action on any of them.
 */
package com.sybelio.teacher.register;

import com.sybelio.teacher.view.SoftKeyBoardSatusView;

class CompleteInfoKeyboardListener implements SoftKeyBoardSatusView.KeyboardListener {
    final TeacherRegisterCompleteInfoActivity activity;

    CompleteInfoKeyboardListener(final TeacherRegisterCompleteInfoActivity completeInfoActivity) {
        activity = completeInfoActivity;
    }

    @Override
    public void onSizeChange(int i, int j, int k, int l) {

    }

    @Override
    public void onKeyboardOpen(int i) {

    }

    @Override
    public void onKeyboardClose(int i) {

    }
}
