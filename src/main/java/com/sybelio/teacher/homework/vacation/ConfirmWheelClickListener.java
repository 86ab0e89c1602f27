/*
 * Forwards the index chosen in the plan-day wheel picker to the confirm page's presenter.
 */
package com.sybelio.teacher.homework.vacation;

import android.view.View;

import com.sybelio.library.wheelview.utils.WheelPickerUtil;

class ConfirmWheelClickListener implements WheelPickerUtil.OnWheelViewClick {

    final TeacherVacationHomeworkConfirmActivity activity;

    ConfirmWheelClickListener(TeacherVacationHomeworkConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view, int position) {
        // The wheel index is passed unchanged; turning it into a plan day is left to
        // onPlanDaySelected.
        activity.presenter.onPlanDaySelected(position);
    }
}
