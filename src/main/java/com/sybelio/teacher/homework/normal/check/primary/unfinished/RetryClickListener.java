/*
 * Click handler for the error view's retry prompt. It starts another list load through the
 * activity's presenter and puts the error view back into its loading state until ListCallbackImpl
 * delivers the new result.
 */
package com.sybelio.teacher.homework.normal.check.primary.unfinished;

import android.view.View;

import com.sybelio.teacher.homework.normal.check.primary.unfinished.contract.UnFinishContract;
import com.sybelio.teacher.view.TeacherCustomErrorInfoView;

class RetryClickListener implements View.OnClickListener {

    final PrimaryTeacherUnFinishActivity activity;

    RetryClickListener(PrimaryTeacherUnFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ((UnFinishContract.Presenter) activity.presenter).loadData();
        activity.errorView.setState(TeacherCustomErrorInfoView.ErrorInfoState.LOADING);
    }
}
