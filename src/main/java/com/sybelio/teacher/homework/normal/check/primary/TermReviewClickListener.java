/*
 * Each instance is tied to one fragment and one term review info object, both captured at
 * construction.
 */
package com.sybelio.teacher.homework.normal.check.primary;

import android.view.View;

import com.sybelio.teacher.bean.PrimaryTeacherHomeworkTermReviewInfo;
import com.sybelio.teacher.homework.normal.check.primary.contract.PrimaryHomeworkContract;

/**
 * A click passes the term review's subject to the presenter's openTermReviewReport. The presenter must be
 * a PrimaryHomeworkContract.Presenter.
 */
class TermReviewClickListener implements View.OnClickListener {
    private final PrimaryTeacherHomeworkReportFragment fragment;
    /**
     * The subject is read from this object at click time, so later changes to its subject field
     * are what the click uses.
     */
    private final PrimaryTeacherHomeworkTermReviewInfo info;

    TermReviewClickListener(PrimaryTeacherHomeworkReportFragment fragment, PrimaryTeacherHomeworkTermReviewInfo info) {
        this.fragment = fragment;
        this.info = info;
    }

    /**
     * The cast fails with a ClassCastException if the fragment's presenter is of another type.
     */
    @Override
    public void onClick(View v) {
        ((PrimaryHomeworkContract.PrimaryHomeworkPresenter) fragment.presenter).openTermReviewReport(info.subject);
    }
}
