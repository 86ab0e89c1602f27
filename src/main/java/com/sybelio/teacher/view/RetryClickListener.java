/*
 * Retries the book request for the popup's current grade level and semester after an error,
 * showing the loading state first.
 */
package com.sybelio.teacher.view;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final BookSetPopupWindow owner;

    RetryClickListener(BookSetPopupWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.errorView.setState(TeacherCustomErrorInfoView.ErrorInfoState.LOADING);
        owner.loadBooks(owner.gradeLevel, owner.semester);
    }
}
