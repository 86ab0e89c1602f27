/*
 * Turns the picker's chosen date string into millis with the minute format and hands it to the
 * presenter; hour and minute 0 make setDeadline keep the picked time.
 */
package com.sybelio.teacher.homework.expanding.presenter;

import com.sybelio.teacher.module.util.DateTimePickerDialog;
import com.sybelio.teacher.module.util.DateUtils;

class DateSelectedCallback implements DateTimePickerDialog.OnResultListener {
    final HomeworkConfirmPresenterImpl presenter;

    DateSelectedCallback(HomeworkConfirmPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(String dateStr) {
        presenter.setDeadline(DateUtils.parseToMillis(dateStr, DateUtils.MINUTE_FORMAT), 0, 0);
    }
}
