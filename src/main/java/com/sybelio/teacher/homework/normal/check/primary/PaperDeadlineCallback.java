/*
 * Hands the deadline picked in the paper screen's date-time dialog to that screen's presenter. The
 * presenter must implement PaperDetailPresenter, or the cast in onResult throws
 * ClassCastException.
 */
package com.sybelio.teacher.homework.normal.check.primary;

import com.sybelio.teacher.homework.normal.check.primary.detail.contract.PaperDetailContract;
import com.sybelio.teacher.module.util.DateTimePickerDialog;
import com.sybelio.teacher.module.util.DateUtils;

class PaperDeadlineCallback implements DateTimePickerDialog.OnResultListener {
    /**
     * The presenter is read from this screen at each result, so whichever presenter is set when
     * the pick happens gets the deadline.
     */
    private final PrimaryTeacherHomeworkPaperActivity activity;

    PaperDeadlineCallback(PrimaryTeacherHomeworkPaperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        // The picker text must be in MINUTE_FORMAT. It is parsed to epoch milliseconds and handed
        // to the presenter as the new deadline.
        long time = DateUtils.parseToMillis(result, DateUtils.MINUTE_FORMAT);
        ((PaperDetailContract.PaperDetailPresenter) activity.presenter).updateDeadline(time);
    }
}
