/*
 * Sends the time picked in the wheel time picker as a birthday update, and hands the reply to
 * TimeSelectCallback.
 */
package com.sybelio.teacher.personal;

import com.sybelio.library.wheelview.utils.WheelPickerUtil;
import com.sybelio.teacher.api.BirthdayRequest;
import com.sybelio.teacher.api.TeacherApiDispatcher;

class TimeSelectListener implements WheelPickerUtil.TimerPickerCallBack {

    final UserInfoActivity activity;

    TimeSelectListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSelect(String timeStr) {
        // The picked time string is sent exactly as the picker produced it.
        TeacherApiDispatcher.dispatch(new BirthdayRequest(timeStr), new TimeSelectCallback(this));
    }
}
