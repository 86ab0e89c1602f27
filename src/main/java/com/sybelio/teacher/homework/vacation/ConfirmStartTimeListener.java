/*
 * Takes the start time chosen in the date-time picker and hands it to the confirm page's presenter
 * in milliseconds.
 */
package com.sybelio.teacher.homework.vacation;

import com.sybelio.teacher.module.util.DateTimePickerDialog;
import com.sybelio.teacher.module.util.DateUtils;

class ConfirmStartTimeListener implements DateTimePickerDialog.OnResultListener {

    final TeacherVacationHomeworkConfirmActivity activity;

    ConfirmStartTimeListener(TeacherVacationHomeworkConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String datetime) {
        // With no presenter yet, the choice is dropped.
        if (activity.presenter != null) {
            // The picked text has no seconds, so ":59" is appended before parsing; a pick of 08:00
            // parses as 08:00:59, like the end time.
            activity.presenter.onStartChanged(DateUtils.parseToMillis(datetime.concat(":59"), DateUtils.DATE_TIME_FORMAT));
        }
    }
}
