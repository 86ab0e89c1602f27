/*
 * Hands the deadline picked in the result detail screen's date-time dialog to that screen's
 * presenter. The presenter must implement CheckContract.CheckPresenter, or the cast in onResult
 * throws ClassCastException.
 */
package com.sybelio.teacher.homework.normal.check.primary;

import com.sybelio.teacher.homework.normal.check.primary.detail.contract.CheckContract;
import com.sybelio.teacher.module.util.DateTimePickerDialog;
import com.sybelio.teacher.module.util.DateUtils;

class ResultDeadlineCallback implements DateTimePickerDialog.OnResultListener {
    /**
     * The presenter is read from this screen at each result, so whichever presenter is set at pick
     * time is used.
     */
    private final PrimaryTeacherHomeworkResultDetailActivity activity;

    ResultDeadlineCallback(PrimaryTeacherHomeworkResultDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        // The picker text must be in MINUTE_FORMAT. It is parsed to epoch milliseconds and handed
        // to the CheckContract presenter as the new deadline.
        long time = DateUtils.parseToMillis(result, DateUtils.MINUTE_FORMAT);
        ((CheckContract.CheckPresenter) activity.presenter).updateDeadline(time);
    }
}
