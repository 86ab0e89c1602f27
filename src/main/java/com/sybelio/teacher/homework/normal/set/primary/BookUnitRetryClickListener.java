/*
 * Retries loading the book list on the book-and-unit screen after an error.
 */
package com.sybelio.teacher.homework.normal.set.primary;

import android.view.View;

import com.sybelio.teacher.homework.normal.set.primary.contract.UnitPickerContract;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;

class BookUnitRetryClickListener implements View.OnClickListener {
    final PrimaryTeacherSetBookAndUnitActivity activity;

    BookUnitRetryClickListener(PrimaryTeacherSetBookAndUnitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        // LOADING is shown before the reload starts; presenter is cast to the unit-picker contract
        // to reach loadBookItems.
        this.activity.errorView.setState(TeacherCustomErrorInfoView.ErrorInfoState.LOADING);
        ((UnitPickerContract.Presenter) this.activity.presenter).loadBookItems();
    }
}
