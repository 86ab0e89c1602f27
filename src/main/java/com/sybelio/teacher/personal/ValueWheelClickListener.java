/*
 * Turns a click on the duty wheel picker into a duty update request, and hands the reply to
 * ValueWheelCallback.
 */
package com.sybelio.teacher.personal;

import android.view.View;

import com.sybelio.library.wheelview.utils.WheelPickerUtil;
import com.sybelio.teacher.api.DutyRequest;
import com.sybelio.teacher.api.TeacherApiDispatcher;

class ValueWheelClickListener implements WheelPickerUtil.OnWheelViewClick {

    final UserInfoActivity activity;

    ValueWheelClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v, int position) {
        // Clicks outside the option list are dropped, and so are all clicks when the list is null;
        // with 3 options only positions 0 to 2 pass.
        if (position >= 0 && activity.dutyOptions != null && position < activity.dutyOptions.size()) {
            // Sends the chosen option value itself, while the school-age wheel sends a one-based
            // index.
            TeacherApiDispatcher.dispatch(new DutyRequest(activity.dutyOptions.get(position)), new ValueWheelCallback(this));
        }
    }
}
