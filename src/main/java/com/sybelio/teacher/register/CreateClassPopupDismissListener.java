/*
 * When the class-type popup closes, this resets the guide image to the small gray down arrow and
 * hides the popup's dim layer.
 */
package com.sybelio.teacher.register;

import android.widget.PopupWindow;

import com.sybelio.teacher.R;

class CreateClassPopupDismissListener implements PopupWindow.OnDismissListener {

    final TeacherCreateClassActivity activity;

    CreateClassPopupDismissListener(TeacherCreateClassActivity teachercreateclassactivity) {
        activity = teachercreateclassactivity;
    }

    @Override
    public void onDismiss() {
        activity.classTypeGuide.setImageResource(R.drawable.teacher_arrow_down_gray_small);
        activity.classTypePopup.hideDim();
    }

}
