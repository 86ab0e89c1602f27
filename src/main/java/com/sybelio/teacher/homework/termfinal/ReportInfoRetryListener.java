/*
 * Retry click handler for the basic report info fragment: it shows the loading state on the
 * fragment's error view, then casts the fragment's presenter to
 * TermReviewPreviewContract.Presenter and asks it to load data again.
 */
package com.sybelio.teacher.homework.termfinal;

import android.view.View;

import com.sybelio.teacher.homework.termfinal.contract.TermReviewPreviewContract;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;

/**错误页点击重试**/
class ReportInfoRetryListener implements View.OnClickListener {

    final TeacherTermReviewBasicReportInfoFragment fragment;

    ReportInfoRetryListener(TeacherTermReviewBasicReportInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.errorInfoView.setState(TeacherCustomErrorInfoView.ErrorInfoState.LOADING);
        ((TermReviewPreviewContract.Presenter) fragment.presenter).loadData();
    }
}
