/*
 * Reloads the content choice by calling the presenter's loadContent with the bookId, configId,
 * oncId and catalogId currently on the activity. The presenter must be a SelectContentPresenter,
 * or the cast throws ClassCastException.
 */
package com.sybelio.teacher.homework.normal.set.junior;

import android.view.View;

import com.sybelio.teacher.homework.normal.set.junior.presenter.SelectContentPresenter;

/**
 * Tapping the error view of the content choice loads the content again.
 */
class RetryClickListener implements View.OnClickListener {
    final JuniorTeacherSelectContentActivity activity;

    RetryClickListener(JuniorTeacherSelectContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ((SelectContentPresenter) activity.presenter).loadContent(activity.bookId, activity.configId,
                activity.oncId, activity.catalogId);
    }
}
