/*
 * Click handler for the term review first activity; a click makes its assign presenter load data,
 * with no loading state shown beforehand.
 */
package com.sybelio.teacher.homework.termfinal;

import android.view.View;

class FirstActivityClickListener implements View.OnClickListener {

    final TeacherTermReviewFirstActivity activity;

    FirstActivityClickListener(TeacherTermReviewFirstActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.assignPresenter.loadData();
    }
}
