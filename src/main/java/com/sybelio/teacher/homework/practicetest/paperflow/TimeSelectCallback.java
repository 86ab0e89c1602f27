/*
 * Feeds a picked time back into PaperConfirmPresenter.checkTimeRange, pairing it with the other
 * stored bound according to the picker type.
 */
package com.sybelio.teacher.homework.practicetest.paperflow;

import com.sybelio.teacher.module.util.DateTimePickerDialog;
import com.sybelio.utils.StringUtils;

class TimeSelectCallback implements DateTimePickerDialog.OnResultListener {

    final PaperConfirmPresenter presenter;
    final int pickerType;

    TimeSelectCallback(PaperConfirmPresenter presenter, int type) {
        this.presenter = presenter;
        pickerType = type;
    }

    @Override
    public void onResult(String timeText) {
        // An empty result leaves both times unchanged.
        if (StringUtils.isEmpty(timeText)) {
            return;
        }
        if (pickerType == PaperConfirmPresenter.TYPE_START) {
            presenter.checkTimeRange(timeText, presenter.endTime);
        } else {
            presenter.checkTimeRange(presenter.startTime, timeText);
        }
    }
}
