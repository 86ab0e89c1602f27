/*
 * Receives the picked deadline from DateTimePickerDialog and updates
 * PrimarySaveSimilarHomeworkActivity. endTimeShort keeps the raw value, endTime appends ":59" as
 * seconds, and endTimeText shows the reformatted date, the weekday in parentheses and the time.
 */
package com.sybelio.teacher.homework.normal.set.primary;

import com.sybelio.teacher.module.util.DateTimePickerDialog;
import com.sybelio.teacher.module.util.DateUtils;

class SimilarDateSelectListener implements DateTimePickerDialog.OnResultListener {

    final PrimarySaveSimilarHomeworkActivity activity;

    SimilarDateSelectListener(PrimarySaveSimilarHomeworkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String time) {
        activity.endTimeShort = time;
        activity.endTime = time.concat(":59");
        String date = DateUtils.convertDateFormat(activity.endTime, DateUtils.DATE_TIME_FORMAT, DateUtils.DATE_FORMAT);
        // parts[1] is the text after the first space, so the picked value must contain a space.
        String[] parts = time.split(" ");
        // For a picked value "D hh:mm", the text becomes the reformatted D, then " (weekday) ",
        // then "hh:mm".
        String text = date.concat(" (").concat(DateUtils.getWeekday(date, DateUtils.DATE_FORMAT)).concat(") ").concat(parts[1]);
        activity.endTimeText.setText(text);
    }
}
