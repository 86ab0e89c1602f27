/*
 * Retry click handler for the basic preview activity: it puts the activity's error view into its
 * loading state, then asks the preview presenter to load the preview again.
 */
package com.sybelio.teacher.homework.termfinal;

import android.view.View;

import com.sybelio.teacher.view.TeacherCustomErrorInfoView;

/**基础训练预览Activity的重试**/
class BasicPreviewRetryListener implements View.OnClickListener {
    final TeacherTermReviewBasicPreviewActivity activity;

    BasicPreviewRetryListener(TeacherTermReviewBasicPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.errorInfoView.setState(TeacherCustomErrorInfoView.ErrorInfoState.LOADING);
        activity.basicPreviewPresenter.loadPreview();
    }
}
