/*
 * Turns a click on the school-age wheel picker into a teaching-years update request, and hands the
 * reply to IndexWheelCallback.
 */
package com.sybelio.teacher.personal;

import android.view.View;

import com.sybelio.library.wheelview.utils.WheelPickerUtil;
import com.sybelio.teacher.api.TeacherApiDispatcher;
import com.sybelio.teacher.api.TeachingYearsRequest;

class IndexWheelClickListener implements WheelPickerUtil.OnWheelViewClick {

    final UserInfoActivity activity;

    IndexWheelClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v, int position) {
        // Clicks outside the option list are dropped, and so are all clicks when the list is null;
        // with 5 options only positions 0 to 4 pass.
        if (position >= 0 && activity.schoolAgeOptions != null && position < activity.schoolAgeOptions.size()) {
            // Sends the one-based position rather than the option text, so position 0 is sent as
            // 1.
            TeacherApiDispatcher.dispatch(new TeachingYearsRequest(position + 1), new IndexWheelCallback(this));
        }
    }
}
